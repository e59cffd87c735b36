/*
 * Swing action built with a display name and icon; firing it refreshes AppContext.mainFrame and
 * then calls AppContext.update(0, null).
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ContextAction extends AbstractAction {
 	final AppContext context;

  ContextAction(AppContext context, String name, Icon icon) {
    super(name, icon);
    this.context = context;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    AppContext.mainFrame.refresh();
    AppContext.update(0, null);
  }
}
