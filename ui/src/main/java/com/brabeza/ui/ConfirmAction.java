/*
 * A Swing action that, when fired, saves the store held by AppContext and then calls
 * AppContext.update with 2 and null.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ConfirmAction extends AbstractAction
{
	final AppContext owner;

        ConfirmAction(AppContext argOwner, String argName, Icon argIcon)
        {          
           super(argName, argIcon);
           owner = argOwner;
        }
        
	public void actionPerformed(ActionEvent e)
	{
		AppContext.getStore().save();
		AppContext.update(2, null);
	}
}
