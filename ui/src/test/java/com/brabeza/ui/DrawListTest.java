package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.BeforeClass;
import org.junit.Test;

public class DrawListTest {

    private static final int WHITE = Color.WHITE.getRGB();

    @BeforeClass
    public static void headless() {
        System.setProperty("java.awt.headless", "true");
    }

    private static BufferedImage whiteImage(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    private static void draw(DrawList list, BufferedImage image) {
        Graphics2D g = image.createGraphics();
        list.draw(g);
        g.dispose();
    }

    @Test
    public void colorAddedFirstAppliesBeforeEarlierCommands() {
        DrawList list = new DrawList();
        list.addFillRect(false, 0, 0, 10, 10);
        list.addColor(false, Color.BLUE);
        list.addFillRect(false, 10, 0, 10, 10);
        list.addColor(true, Color.RED);

        assertTrue(list.getFirst() instanceof ColorCommand);
        assertTrue(list.getLast() instanceof FillRectCommand);
        assertEquals(4, list.size());

        BufferedImage image = whiteImage(20, 10);
        draw(list, image);
        assertEquals(Color.RED.getRGB(), image.getRGB(5, 5));
        assertEquals(Color.BLUE.getRGB(), image.getRGB(15, 5));
    }

    @Test
    public void dashedLineLeavesGaps() {
        DrawList list = new DrawList();
        list.addColor(false, Color.BLACK);
        list.addDashedLine(false, 5, 0, 40);
        BufferedImage image = whiteImage(10, 40);
        draw(list, image);

        int inked = 0;
        for (int y = 0; y < 40; y++) {
            if (image.getRGB(5, y) != WHITE) {
                inked++;
            }
        }
        assertTrue(inked > 0);
        assertTrue(inked < 40);
    }

    @Test
    public void clippedTextStaysInsideClipAndRestoresIt() {
        DrawList list = new DrawList();
        list.addColor(false, Color.BLACK);
        list.addText(false, "WWWWWWWW", 2, 20, new Rectangle2D.Float(0, 0, 10, 30));
        BufferedImage image = whiteImage(80, 30);
        Graphics2D g = image.createGraphics();
        list.draw(g);
        assertNull(g.getClip());
        g.dispose();

        boolean inside = false;
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 30; y++) {
                if (image.getRGB(x, y) != WHITE) {
                    assertTrue("ink outside clip at " + x, x < 10);
                    inside = true;
                }
            }
        }
        assertTrue(inside);
    }

    @Test
    public void printLayoutPaginatesRows() throws Exception {
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Task", "Start"}, 0);
        for (int i = 0; i < 30; i++) {
            model.addRow(new Object[] {"Task " + i, i % 2 == 0 ? null : Integer.valueOf(i)});
        }
        PrintLayout layout = new PrintLayout(new JTable(model));

        Paper paper = new Paper();
        paper.setSize(200, 200);
        paper.setImageableArea(10, 10, 180, 180);
        PageFormat format = new PageFormat();
        format.setPaper(paper);

        BufferedImage image = whiteImage(200, 200);
        Graphics2D g = image.createGraphics();
        assertEquals(Printable.PAGE_EXISTS, layout.print(g, format, 0));
        assertEquals(Printable.PAGE_EXISTS, layout.print(g, format, 2));
        assertEquals(Printable.NO_SUCH_PAGE, layout.print(g, format, 3));
        g.dispose();

        assertNotEquals(WHITE, image.getRGB(100, 12));
        assertEquals(WHITE, image.getRGB(5, 5));
    }
}
