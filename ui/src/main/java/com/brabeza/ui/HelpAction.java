/*
 * A Swing action with a name and icon whose firing calls the static MenuOwner.showHelp. The owner
 * it is given is kept but not used here.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class HelpAction extends AbstractAction
{
	final MenuOwner owner;

        HelpAction(MenuOwner argOwner, String argName, Icon argIcon)
        {
          super(argName, argIcon);
          owner = argOwner;
        }

	public void actionPerformed(ActionEvent e)
	{
		MenuOwner.showHelp();
	}
}
