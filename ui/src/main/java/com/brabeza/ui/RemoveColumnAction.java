/*
 * A menu action that removes one column from the editor's column table and then refreshes the
 * editor with updateColumns(true). It does nothing when only one column is left, so the table
 * never becomes empty.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.ColumnDefinition;
import com.brabeza.ColumnType;

class RemoveColumnAction extends AbstractAction {

	final int columnIndex;
	final EditorContext table;

	RemoveColumnAction(final EditorContext editorContext, String name, int index) {
		this.table = editorContext;
		this.columnIndex = index;

		putValue(AbstractAction.NAME, name);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (table.columnTable.getColumnCount() >  1)
		{
			String id = "";
			// The identifier comes from the column definition at the stored index. When no
			// definition exists there, or EditorContext.mode is non-zero, it comes from
			// ColumnType.forIndex instead.
			ColumnDefinition coldef = EditorContext.getColumns(table).getDefinition(columnIndex);
			if (null != coldef)
			{
				id = coldef.getIdentifier();
				if (EditorContext.mode != 0)
					id = ColumnType.forIndex(columnIndex).getIdentifier();
			}
			else
				id = ColumnType.forIndex(columnIndex).getIdentifier();
			table.columnTable.removeColumn(table.columnTable.getColumn(id));
			table.updateColumns(true);
		}
	}

}
