/*
 * Holds the filter toolbar it was made for and has no behaviour.
 */
package com.brabeza.ui;

class FilterHelper {
    final DateFilterToolBar toolBar;

    FilterHelper(DateFilterToolBar toolBar) {
        this.toolBar = toolBar;
    }
}
