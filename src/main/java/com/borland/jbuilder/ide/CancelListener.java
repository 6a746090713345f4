/*
 * Disposes the tool dialog without copying any field values into its tool.
 */
package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
  private final CommandLineToolDialog dialog;

  CancelListener(CommandLineToolDialog owner) {
    dialog = owner;
  }

  public void actionPerformed(ActionEvent event) {
    dialog.dispose();
  }
}
