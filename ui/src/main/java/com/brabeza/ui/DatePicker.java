package com.brabeza.ui;

import java.awt.Component;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Asks the user for a date.
 */
class DatePicker {
    private static int count = 0;
    private static Date date = null;

    /**
     * Shows a date spinner in an OK/Cancel dialog. The outcome is kept in static fields, so
     * getCount and getDate report the last call.
     */
    static void show(Component owner, PickerField field) {
        JSpinner spinner = new JSpinner(new SpinnerDateModel());
        boolean picked = JOptionPane.showConfirmDialog(owner, spinner, null,
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
        // Cancelling or closing the dialog leaves count 0 and date null.
        count = picked ? 1 : 0;
        date = picked ? (Date) spinner.getValue() : null;
    }

    /** @return how many dates the user picked the last time: 1, or 0 if he cancelled */
    static int getCount() {
        return count;
    }

    static Date getDate() {
        return date;
    }
}
