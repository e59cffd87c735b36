/*
 * A FieldAction that writes the chosen value into the TYPE filter slot.
 */
package com.brabeza.ui;

class FilterTypeAction extends FieldAction {
    FilterTypeAction(DateFilterToolBar toolBar, String allLabel) {
        super(toolBar, FilterField.TYPE, allLabel);
    }
}
