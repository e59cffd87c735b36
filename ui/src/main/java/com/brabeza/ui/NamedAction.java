/*
 * Swing action that displays the given name and, when fired, ignores the event and calls
 * Commands.execute().
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NamedAction extends AbstractAction {

    NamedAction(String name) {
        super(name);

    }

    public void  actionPerformed(ActionEvent event) {
        Commands.execute();
    }

}
