package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the page setup and refreshes the view, leaving the page setup open
 */
class ApplyButtonListener implements ActionListener {

    final PageSetupDialog context;

    ApplyButtonListener(PageSetupDialog context) {
        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        // Hands the dialog this listener belongs to to the shared static handler.
        PageSetupDialog.applyAndRefreshFor(context);
    }

}
