package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simple listener to refresh the preview label text of the print options
 */
class TextRefreshListener implements ActionListener {

    final PrintOptionsDialog owner;

    TextRefreshListener(PrintOptionsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        PrintOptionsDialog.getPreviewLabel().setText(PrintOptionsDialog.getChoiceLabelA());
    }

}
