package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action that clears the current model and updates the application.
 */
class ResetAction extends AbstractAction {
    final AppContext owner;

    ResetAction(AppContext owner, String label, Icon icon) {
        super(label, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        AppContext.getModel().clear();
        AppContext.update(1, null);
    }
}
