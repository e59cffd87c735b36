package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Shows the first page (first unit) or the last page (second unit) in the range field
 * of the print options when another unit is chosen
 */
class RangeUnitListener implements ItemListener {

    final PrintOptionsDialog owner;

    RangeUnitListener(PrintOptionsDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        // Only the newly selected item counts; the paired DESELECTED event is ignored.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // Index 0 shows the start page; any other index shows the end page.
            int page = ((JComboBox) e.getSource()).getSelectedIndex() == 0
                    ? PrintOptionsDialog.getPageStart() : PrintOptionsDialog.getPageEnd();

            PrintOptionsDialog.getRangeField().setText(Integer.toString(page));
        }
    }

}
