/*
 * Forwards each action event unchanged to the dialog's showHelp handler, so the dialog holds all
 * logic for the event.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddAggregatesDialogHelpListener implements ActionListener {
  private final AddAggregatesDialog dialog;

  AddAggregatesDialogHelpListener(AddAggregatesDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    this.dialog.showHelp(e);
  }
}
