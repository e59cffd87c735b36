/*
 * Swing action with a name and icon that deactivates the MenuOwner it was built with whenever it
 * fires.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OwnerAction extends AbstractAction {

    final MenuOwner owner;


    OwnerAction(MenuOwner owner, String name, Icon icon)
    {
        super(name, icon);
        this.owner = owner;

    }


    public void  actionPerformed(ActionEvent event)
    {
        // The event itself is ignored; firing only calls setActive(false) on the stored owner.
        this.owner.setActive(false);

    }

}
