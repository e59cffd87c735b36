package com.brabeza.ui;

class StatusAction extends FieldAction {
    /**
     * A FieldAction fixed to the status field of the date filter.
     */
    StatusAction(DateFilterToolBar toolBar, String allLabel) {
        super(toolBar, FilterField.STATUS, allLabel);
    }
}
