package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the dialog's onSaveAs handler.
 */
class DataModelerDialogSaveAsListener implements ActionListener {

  /**
   * The dialog is fixed at construction and not checked for null; every event goes here.
   */
  private final DataModelerDialog dialog;

  DataModelerDialogSaveAsListener(final DataModelerDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(final ActionEvent e) {

    dialog.onSaveAs(e);
  }
}
