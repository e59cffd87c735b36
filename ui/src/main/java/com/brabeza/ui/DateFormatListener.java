/*
 * Lists the print-option dates again when a different format is chosen in the format box.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Lists the dates of the print options again when another format is chosen
 */
class DateFormatListener implements ItemListener {

    final PrintOptionsDialog owner;

    /**
     * The format last acted on; each new selection is compared with it so that choosing the same
     * format again does not refresh the dates.
     */
    String format;

    DateFormatListener(PrintOptionsDialog owner, String format) {
        this.owner = owner;
        this.format = format;
    }

    public void itemStateChanged(ItemEvent e) {
        Object selected = PrintOptionsDialog.getFormatCombo().getSelectedItem();

        // A combo box fires DESELECTED for the old item and SELECTED for the new one, so only the
        // second event, with a non-null item that differs from the last format, refreshes.
        if (e.getStateChange() == ItemEvent.SELECTED && selected != null
                && !selected.equals(format)) {
            format = (String) selected;
            PrintOptionsDialog.refreshDates();
        }
    }

}
