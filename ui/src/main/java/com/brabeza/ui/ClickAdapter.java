/*
 * Forwards each Swing action event to the static ActionOwner.onAction, passing the owner captured
 * at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClickAdapter implements ActionListener {
  final ActionOwner owner;

  ClickAdapter(ActionOwner owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    ActionOwner.onAction(owner);
  }
}
