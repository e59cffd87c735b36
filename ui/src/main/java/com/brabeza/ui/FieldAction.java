package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Takes the choice of a combo box of the filter toolbar as the value of its field and
 * has the host filter again.
 */
class FieldAction implements ActionListener {
    final DateFilterToolBar toolBar;
    final FilterField field;
    final String allLabel;

    FieldAction(DateFilterToolBar toolBar, FilterField field, String allLabel) {
        this.toolBar = toolBar;
        this.field = field;
        this.allLabel = allLabel;
    }

    /**
     * Does nothing when checkPermissionFor returns true.
     */
    public void actionPerformed(ActionEvent e) {
        if (DateFilterToolBar.checkPermissionFor(toolBar))
            return;
        Object value = ((JComboBox) e.getSource()).getSelectedItem();
        // The field's ordinal picks the slot in the filter values. A cleared selection is stored
        // as allLabel, so null never reaches the list.
        toolBar.getFilterValues().set(field.ordinal(), value == null ? allLabel : value);
        DateFilterToolBar.hostOf(toolBar).refresh(false, toolBar);
    }
}
