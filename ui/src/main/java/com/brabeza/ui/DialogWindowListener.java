package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Puts the saved page setup back when the page setup window is closed
 */
class DialogWindowListener extends WindowAdapter {

    final PageSetupDialog context;

    DialogWindowListener(PageSetupDialog context) {
        this.context = context;
    }

    /**
     * Called when the user asks to close the window from its frame; the saved setup is put back
     * then.
     */
    public void windowClosing(WindowEvent e) {
        PageSetupDialog.revertToSavedFor(context);
    }

}
