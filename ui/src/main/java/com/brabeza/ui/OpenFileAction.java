package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action to open the file whose path is stored in the action
 */
class OpenFileAction extends AbstractAction {

    final String path;
    final MenuOwner owner;

    OpenFileAction(MenuOwner owner, String label, Icon icon, String path) {
        super(label, icon);
        this.owner = owner;
        this.path = path;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        AppContext.addRecentFile(path);
        AppContext.mainFrame.open(path);
        AppContext.mainFrame.updateView();
    }
}
