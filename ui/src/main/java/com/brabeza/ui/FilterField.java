package com.brabeza.ui;

/**
 * The fields of the filter toolbar, in the order of its filter values.
 */
public enum FilterField {
    /**
     * Keep this order in step with the toolbar's filter values; each field's position follows it.
     */
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
