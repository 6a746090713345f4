package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the options dialog's saveAndClose handler.
 */
class OptionsDialogOkListener implements ActionListener {

  private final OptionsDialog dialog;

  OptionsDialogOkListener(final OptionsDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(final ActionEvent e) {

    dialog.saveAndClose(e);
  }
}
