package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the preview label text of the print options for the custom pages choice
 */
class CustomPagesListener implements ActionListener {

    final PrintOptionsDialog owner;

    CustomPagesListener(PrintOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // This text stays until AllPagesListener clears it when all pages are chosen.
        PrintOptionsDialog.getPreviewLabel().setText(PrintOptionsDialog.getCustomPagesText());
    }

}
