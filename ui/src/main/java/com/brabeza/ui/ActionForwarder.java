package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the OK button to the page setup: applies it and hides the page setup
 */
class ActionForwarder implements ActionListener {

    final PageSetupDialog context;

    ActionForwarder(PageSetupDialog context) {
        this.context = context;
    }

    public void actionPerformed(ActionEvent e) {
        // Every click applies and hides the dialog given when the forwarder was made.
        PageSetupDialog.applyAndHideFor(context);
    }

}
