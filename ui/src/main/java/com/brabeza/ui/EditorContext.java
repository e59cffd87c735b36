package com.brabeza.ui;

import javax.swing.JScrollPane;

/**
 * The scrolled task table of the window, whose columns the user edits from its header.
 */
class EditorContext extends JScrollPane {
    static int mode = 0;
    final DataTable columnTable;

    EditorContext(DataTable table) {
        super(table);
        columnTable = table;
        // The table and its header get separate listeners, told apart by 0 and 1.
        table.addMouseListener(new MouseActionListener(0));
        table.getTableHeader().addMouseListener(new MouseActionListener(1));
    }

    static DataTable getColumns(EditorContext context) {
        return context.columnTable;
    }

    /** Spreads the columns over the width of the table after a change, if fit is set. */
    void updateColumns(boolean fit) {
        // -1 means no single column caused the change, so the width is spread over all columns.
        if (fit)
            columnTable.sizeColumnsToFit(-1);
    }
}
