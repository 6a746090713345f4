/*
 * Forwards any action event to the dialog's processActionEvent as a new event with the command
 * "cancel", keeping the original source and event id.
 */
package com.borland.jbuilder.designer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionForwarder
    implements ActionListener {
  private final ButtonDialog dialog;

  CancelActionForwarder(ButtonDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.processActionEvent(new ActionEvent(e.getSource(), e.getID(),
                                              "cancel"));
  }
}
