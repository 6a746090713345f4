/*
 * Disposes the tool manager dialog when its action fires; nothing is saved and the tool list is
 * left as it is.
 */
package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {
  private final CommandLineToolManagerDialog dialog;

  DialogCloseListener(CommandLineToolManagerDialog owner) {
    dialog = owner;
  }

  public void actionPerformed(ActionEvent event) {
    dialog.dispose();
  }
}
