/*
 * A FieldAction that writes the chosen value into the LEVEL filter slot.
 */
package com.brabeza.ui;

class LevelAction extends FieldAction {
    LevelAction(DateFilterToolBar toolBar, String allLabel) {
        super(toolBar, FilterField.LEVEL, allLabel);
    }
}
