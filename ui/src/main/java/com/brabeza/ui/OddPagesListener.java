package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the preview label text of the print options for the odd pages choice
 */
class OddPagesListener implements ActionListener {

    final PrintOptionsDialog owner;

    OddPagesListener(PrintOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // Each choice event replaces the preview text with the current odd-pages text.
        PrintOptionsDialog.getPreviewLabel().setText(PrintOptionsDialog.getOddPagesText());
    }

}
