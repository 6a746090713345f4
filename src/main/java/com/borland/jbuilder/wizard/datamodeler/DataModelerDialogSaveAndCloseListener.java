package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the dialog's onSaveAndClose handler.
 */
class DataModelerDialogSaveAndCloseListener implements ActionListener {

  private final DataModelerDialog dialog;

  DataModelerDialogSaveAndCloseListener(final DataModelerDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(final ActionEvent e) {

    dialog.onSaveAndClose(e);
  }
}
