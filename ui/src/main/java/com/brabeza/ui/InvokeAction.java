/*
 * A named menu action with an icon that, when triggered, passes the current InvokeTarget to
 * AppContext.invoke without reading the event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class InvokeAction extends AbstractAction {
	final MenuOwner owner;

	InvokeAction(MenuOwner menuOwner, String name, Icon icon) {
		super(name, icon);
		this.owner = menuOwner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.invoke(InvokeTarget.get());
	}
}
