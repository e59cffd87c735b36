/*
 * Button listener that hands each click to PageSetupDialog.applyAndRunFor with the page setup it
 * was built with.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the page setup and prints
 */
class ApplyAndPrintButtonListener implements ActionListener {

    final PageSetupDialog context;

    ApplyAndPrintButtonListener(PageSetupDialog context) {
        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        PageSetupDialog.applyAndRunFor(context);
    }

}
