package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JTable;

/**
 * Prints the task table as a grid, one header band and as many rows as fit per page.
 */
public class PrintLayout implements Printable {

    /**
     * Row height in points. The header band takes one row too, which is why rowsPerPage subtracts
     * one.
     */
    private static final float ROW_HEIGHT = 14f;
    private static final float PADDING = 3f;
    private static final Font HEADER_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 9);
    private static final Font CELL_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 9);

    private final JTable table;

    public PrintLayout(JTable table) {
        this.table = table;
    }

    /**
     * Always 0, whatever page print was last asked for.
     */
    public int getPageIndex() {
        return 0;
    }

    /**
     * Starts from the default PageFormat and changes the paper only when both setup dimensions are
     * positive. Without a positive imageable size the whole sheet becomes printable from 0,0.
     */
    static PageFormat pageFormat(PageSetupDialog setup) {
        PageFormat format = new PageFormat();
        Paper paper = format.getPaper();
        if (setup.getPaperWidth() > 0 && setup.getPaperHeight() > 0) {
            paper.setSize(setup.getPaperWidth(), setup.getPaperHeight());
            if (setup.getImageableWidth() > 0 && setup.getImageableHeight() > 0) {
                paper.setImageableArea(setup.getPaperLeft(), setup.getPaperTop(),
                                       setup.getImageableWidth(), setup.getImageableHeight());
            } else {
                paper.setImageableArea(0, 0, setup.getPaperWidth(), setup.getPaperHeight());
            }
        }
        format.setPaper(paper);
        return format;
    }

    /**
     * A null format is replaced by one built from the page setup. For example, an imageable height
     * of 720 fits 720 / 14 = 51 rows; less the header that leaves 50 per page, so 120 rows make 3
     * pages and the last holds 20.
     */
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {
        if (pf == null) {
            pf = pageFormat(AppContext.getPageSetup());
        }
        float left = (float) pf.getImageableX();
        float top = (float) pf.getImageableY();
        float width = (float) pf.getImageableWidth();
        // Never below 1, so a format shorter than two rows still prints one row per page and the
        // division below cannot be by zero.
        int rowsPerPage = Math.max(1, (int) (pf.getImageableHeight() / ROW_HEIGHT) - 1);
        int rows = table.getRowCount();
        // Ceiling division. An empty table still yields one page that holds only the header.
        int pages = Math.max(1, (rows + rowsPerPage - 1) / rowsPerPage);
        if (page < 0 || page >= pages) {
            return NO_SUCH_PAGE;
        }
        int first = page * rowsPerPage;
        int count = Math.min(rows, first + rowsPerPage) - first;
        int columns = table.getColumnCount();
        float columnWidth = width / Math.max(1, columns);
        // Bottom edge of the header plus this page's rows. The column lines and the frame end
        // here.
        float bottom = top + ROW_HEIGHT * (count + 1);

        DrawList list = new DrawList();
        list.addColor(false, new Color(220, 220, 220));
        list.addFillRect(false, left, top, width, ROW_HEIGHT);
        list.addColor(false, Color.BLACK);
        list.addFont(false, HEADER_FONT);
        for (int c = 0; c < columns; c++) {
            addCell(list, table.getColumnName(c), c, columnWidth, left, top);
        }
        list.addFont(false, CELL_FONT);
        for (int r = 0; r < count; r++) {
            float y = top + ROW_HEIGHT * (r + 1);
            for (int c = 0; c < columns; c++) {
                Object value = table.getValueAt(first + r, c);
                addCell(list, value == null ? "" : String.valueOf(value), c, columnWidth, left, y);
            }
            // Drawn at the row's top edge, so it separates the row from the header or from the row
            // above.
            list.addLine(false, left, y, left + width, y);
        }
        for (int c = 1; c < columns; c++) {
            list.addLine(false, left + c * columnWidth, top, left + c * columnWidth, bottom);
        }
        list.addDrawRect(false, left, top, width, bottom - top);

        // Drawing goes to a copy so the colour and font changes stay off the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            list.draw(g2);
        } finally {
            g2.dispose();
        }
        return PAGE_EXISTS;
    }

    private static void addCell(DrawList list, String text, int column, float columnWidth,
                                float left, float y) {
        float x = left + column * columnWidth;
        // The baseline sits 4 points above the row bottom. The rectangle passed with the text is
        // the full cell.
        list.addText(false, text, x + PADDING, y + ROW_HEIGHT - 4f,
                     new Rectangle2D.Float(x, y, columnWidth, ROW_HEIGHT));
    }
}
