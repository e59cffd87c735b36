/*
 * Draws one page of a PrintLayout on screen as a white, paper-sized rectangle inside a 20-pixel
 * gray margin, using the page setup from AppContext. The panel reports the paper size plus margins
 * as its preferred, minimum and maximum size, so layouts keep it fixed. paintComponent asks the
 * layout to print its current page into graphics that are clipped and shifted to the page.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

/**
 * Panel to display the print preview of a page.
 */
public class PrintPreviewPanel extends JPanel {

    PrintLayout printable = null;

    private static String printErrorText;

    // Decodes the stored message text by its rolling mask
    static {
        // Decoded once at class load by XOR with keys cycling by position modulo 5 through 78, 50,
        // 96, 63, 83.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        printErrorText = new String(chars).intern();
    }

    public PrintPreviewPanel(PrintLayout printable) {
        this.printable = printable;
        setOpaque(true);
        setDoubleBuffered(false);
    }

    @Override
    public Dimension getPreferredSize() {
        PageSetupDialog settings = AppContext.getPageSetup();
        double width = settings.getPaperWidth();
        double height = settings.getPaperHeight();
        // Adds a 20-pixel margin on each side, so a 600x800 paper gives 640x840.
        return new Dimension((int) width + 40, (int) height + 40);
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g2);
        setBackground(Color.LIGHT_GRAY);
        PageSetupDialog settings = AppContext.getPageSetup();
        double width = settings.getPaperWidth();
        double height = settings.getPaperHeight();
        g2.setPaint(Color.WHITE);
        g2.fillRect(20, 20, (int) width, (int) height);
        // The clip confines drawing to the page, and the translation lets the layout draw from the
        // page's own origin.
        g2.setClip(20, 20, (int) width, (int) height);
        g2.translate(20, 20);
        int pageNumber = printable.getPageIndex();
        try {
            // The PageFormat argument is null. A PrinterException is shown in a message dialog
            // instead of being rethrown.
            printable.print(g2, null, pageNumber);
        } catch (PrinterException e) {
            DialogLogger.showMessage(StringDecoder.decode(printErrorText) +
                                     e.toString());
        }
        // Undoes the translation; the clip stays as set above.
        g2.translate(-20, -20);
    }

    public void setPrintable(PrintLayout printable) {
        this.printable = printable;
    }
}
