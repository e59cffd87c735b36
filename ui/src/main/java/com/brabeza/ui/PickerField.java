package com.brabeza.ui;

/**
 * What a date picker picks.
 */
enum PickerField {
    /**
     * This is the only value, so a picker always picks a date.
     */
    DATE
}
