package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the browse action event straight to the dialog's onNewUrl handler without inspecting it.
 */
class DataModelerDialogNewUrlListener implements ActionListener {

  private final DataModelerDialog dialog;

  DataModelerDialogNewUrlListener(final DataModelerDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(final ActionEvent e) {

    dialog.onNewUrl(e);
  }
}
