package com.brabeza.ui;

import java.awt.event.ActionEvent;

/**
 * Applies the date range chosen in the date box of the filter toolbar.
 */
class DateAction extends FieldAction {
    DateAction(DateFilterToolBar toolBar, String allLabel) {
        super(toolBar, FilterField.DATE, allLabel);
    }

    public void actionPerformed(ActionEvent e) {
        // A locked edit state stops here; empty range text applies the date box selection, then
        // the host refreshes.
        if (DateFilterToolBar.checkPermissionFor(toolBar))
            return;
        toolBar.applyDateFilter("", null);
        DateFilterToolBar.hostOf(toolBar).refresh(false, toolBar);
    }
}
