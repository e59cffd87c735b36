package com.brabeza.ui;

/**
 * Shows the items that pass the filter of a filter toolbar.
 */
public interface FilterHost {
    /**
     * @param reload true to read the items again before filtering them
     */
    void refresh(boolean reload, DateFilterToolBar toolBar);
}
