package com.brabeza.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows the icon of a note in the icon chooser of the note editor.
 */
class IconCellRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        // The superclass call sets the selection and focus colours and border; the text is then
        // cleared so only the icon shows.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // The value is an icon name; a null value or a name getIcon does not know leaves the cell
        // without an icon.
        setIcon(value == null ? null : ItemEditorDialog.getIcon(value.toString()));
        setText(null);
        return this;
    }
}
