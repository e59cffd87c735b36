package com.brabeza.ui;

import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import com.brabeza.ColumnDefinition;
import com.brabeza.ColumnType;
import com.brabeza.DefaultFields;
import com.brabeza.FieldInfo;
import com.brabeza.FieldSettings;
import com.brabeza.Item;

/**
 * The task table of the window: a row for each item shown, a column for each field chosen.
 */
class DataTable extends JTable {
    /** Field id of each column of the model. */
    private final ArrayList fieldIds = new ArrayList();
    /**
     * Replaced whole by setItems; the list is held as passed, not copied.
     */
    private LinkedList items = new LinkedList();
    private final RightAlignedCellRenderer numberRenderer = new RightAlignedCellRenderer();

    DataTable() {
        // Columns come only from addField; automatic creation would rebuild them from the model
        // and drop the identifiers and headers set there.
        setAutoCreateColumnsFromModel(false);
        setModel(new AbstractTableModel() {
            public int getRowCount() {
                return items.size();
            }

            public int getColumnCount() {
                return fieldIds.size();
            }

            public Object getValueAt(int row, int column) {
                // Here the column index is a model index, which matches the position in fieldIds.
                return ((Item) items.get(row)).getValue(((Integer) fieldIds.get(column)).intValue());
            }

            public String getColumnName(int column) {
                return fieldName(((Integer) fieldIds.get(column)).intValue());
            }
        });
        ColumnType[] types = ColumnType.values();
        // One starting column for each ColumnType, in enum order.
        for (int i = 0; i < types.length; i++)
            addField(types[i].getFieldId());
    }

    /** Shows the field in a new last column. */
    void addField(int id) {
        fieldIds.add(Integer.valueOf(id));
        // The model index is the field's position in fieldIds: the fourth field added gets index
        // 3.
        TableColumn column = new TableColumn(fieldIds.size() - 1);
        column.setIdentifier(ColumnDefinition.getColumn(id).getIdentifier());
        column.setHeaderValue(fieldName(id));
        addColumn(column);
    }

    /** @return the project's alias of the field, or its default name */
    private static String fieldName(int id) {
        // With no project open there are no aliases, so the default names are used.
        FieldInfo alias = AppContext.getProjectInfo() == null ? null
                : new FieldSettings(AppContext.getProjectInfo()).getField(id);
        return (alias == null ? DefaultFields.get(id) : alias).getName();
    }

    /** @return the definition of the field shown in the column at this index of the view */
    ColumnDefinition getDefinition(int viewColumn) {
        // Converted first, as the user can drag columns into another order.
        Integer id = (Integer) fieldIds.get(convertColumnIndexToModel(viewColumn));
        return ColumnDefinition.getColumn(id.intValue());
    }

    /** @return the item shown in this row of the view, or null */
    Item getItem(int viewRow) {
        // -1, as rowAtPoint gives outside the rows, yields null.
        return viewRow < 0 ? null : (Item) items.get(convertRowIndexToModel(viewRow));
    }

    void setItems(LinkedList items) {
        // Without this event the table keeps showing the old rows.
        this.items = items;
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        // Numbers are right aligned; other values keep the renderer JTable picks for their column.
        return getValueAt(row, column) instanceof Number ? numberRenderer : super.getCellRenderer(row, column);
    }
}
