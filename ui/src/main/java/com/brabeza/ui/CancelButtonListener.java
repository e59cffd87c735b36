package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the saved page setup back when the page setup is cancelled
 */
class CancelButtonListener implements ActionListener {

    final PageSetupDialog context;

    CancelButtonListener(PageSetupDialog context) {
        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        // Hands the dialog this listener belongs to to the shared static handler.
        PageSetupDialog.revertToSavedFor(context);
    }

}
