package com.brabeza.ui;

class ResourceAction extends FieldAction {
    /**
     * A FieldAction fixed to the resource field of the date filter.
     */
    ResourceAction(DateFilterToolBar toolBar, String allLabel) {
        super(toolBar, FilterField.RESOURCE, allLabel);
    }
}
