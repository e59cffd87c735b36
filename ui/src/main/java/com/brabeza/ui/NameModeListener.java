package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the dates again when the naming mode of the print options changes
 */
class NameModeListener implements ActionListener {

    final PrintOptionsDialog owner;

    NameModeListener(PrintOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // Runs on every action from the naming mode control and re-lists the dates through the
        // static dialog method.
        PrintOptionsDialog.refreshDates();
    }

}
