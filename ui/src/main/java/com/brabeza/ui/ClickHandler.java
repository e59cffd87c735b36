package com.brabeza.ui;

import java.awt.event.MouseEvent;
import java.util.LinkedList;

import javax.swing.JPopupMenu;
import javax.swing.table.JTableHeader;

import com.brabeza.FieldSettings;
import com.brabeza.Item;

/**
 * Handles the clicks on the task table: a double click on a task edits its note, a click
 * on the header offers to remove, add or filter columns.
 */
class ClickHandler {

    static void itemClicked(MouseEvent e) {
        DataTable table = AppContext.mainFrame.table;
        Item item = table.getItem(table.rowAtPoint(e.getPoint()));
        // rowAtPoint gives -1 below the last row, for which getItem returns null; single clicks
        // are ignored as well.
        if (e.getClickCount() < 2 || item == null)
            return;
        int id = item.getId().intValue();
        ItemEditorDialog.show(item, EntryStore.getFirstEntry(id));
        // Result 1 stores the edited icon and note, result 3 removes the entry, and any other
        // result leaves it as it was.
        if (ItemEditorDialog.result == 1)
            EntryStore.addEntry(ItemEditorDialog.getSelectedIcon(), ItemEditorDialog.getNote(), id,
                    ItemEditorDialog.getItemId());
        else if (ItemEditorDialog.result == 3)
            EntryStore.removeEntry(item.getId(), ItemEditorDialog.getItemId());
    }

    static void panelClicked(MouseEvent e) {
        JTableHeader header = (JTableHeader) e.getSource();
        int column = header.columnAtPoint(e.getPoint());
        // A click past the last column gives -1 and opens no menu.
        if (column < 0)
            return;
        JPopupMenu menu = new JPopupMenu();
        menu.add(new RemoveColumnAction(AppContext.mainFrame.editor, "Remove column", column));
        menu.add(ActionOwner.menuItem("Add column...", ActionOwner.ADD_COLUMN, column));
        menu.add(ActionOwner.menuItem("Filter by value...", ActionOwner.FILTER_BY_VALUE, column));
        menu.show(header, e.getX(), e.getY());
    }

    /** Lets the user choose a field that the table does not show yet and shows it. */
    static void addColumn() {
        DataTable table = AppContext.mainFrame.table;
        LinkedList names = new LinkedList();
        for (int i = 0; i < table.getColumnCount(); i++)
            names.add(table.getColumnName(i));
        NamedItemDialog.show(new FieldSettings(AppContext.getProjectInfo()), names);
        // Only result 1 adds a column; the column is added at the end.
        if (NamedItemDialog.result == 1)
            table.addField(NamedItemDialog.selectedId);
    }

    /**
     * Lets the user choose one of the values of the column, if the dialog takes its field,
     * and shows the tasks that have it.
     */
    static void filterByValue(int column) {
        DataTable table = AppContext.mainFrame.table;
        // Checked before showing, so a column of another type opens no dialog at all.
        if (!ColumnValueDialog.isAcceptedType(table.getDefinition(column).getId()))
            return;
        ColumnValueDialog.show(table, column);
        if (ColumnValueDialog.result == 1)
            AppContext.mainFrame.filterByValue(table.getDefinition(column), ColumnValueDialog.getSelected());
    }
}
