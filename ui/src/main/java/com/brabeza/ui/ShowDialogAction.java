/*
 * A named menu action with an icon that opens the application's page setup dialog over the main
 * frame.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowDialogAction extends AbstractAction {
	final MenuOwner owner;

	ShowDialogAction(MenuOwner menuOwner, String name, Icon icon) {
		super(name, icon);
		this.owner = menuOwner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.getPageSetup().showDialog(AppContext.mainFrame);
	}
}
