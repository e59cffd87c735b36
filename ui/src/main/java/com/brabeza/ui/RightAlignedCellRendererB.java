package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Defines the table cell renderer, which aligns column values to the right side
 */
class RightAlignedCellRendererB extends DefaultTableCellRenderer {

    /**
     * Overrides the method to align the cell content to the right side
     * @param table parent table
     * @param value value of the cell
     * @param isSelected if the row value is selected
     * @param hasFocus if the table has focus
     * @param row row of the cell
     * @param column column of the cell
     * @return component used for the renderer
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setHorizontalAlignment(SwingConstants.RIGHT);
        return this;
    }
}
