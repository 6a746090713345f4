/*
 * Forwards each action event unchanged to the dialog's cancel handler, so the dialog holds all
 * logic for the event.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddAggregatesDialogCancelListener implements ActionListener {
  private final AddAggregatesDialog dialog;

  AddAggregatesDialogCancelListener(AddAggregatesDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    this.dialog.cancel(e);
  }
}
