package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears the preview label text of the print options when all pages are chosen
 */
class AllPagesListener implements ActionListener {

    final PrintOptionsDialog owner;

    AllPagesListener(PrintOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // Empties the preview, so the custom pages text set by the other choice no longer shows.
        PrintOptionsDialog.getPreviewLabel().setText("");
    }

}
