package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event unchanged to the dialog's onHelp handler.
 */
class GetParametersDialogHelpListener implements ActionListener {
  /**
   * The dialog is fixed at construction and not null-checked; every action event asks for help.
   */
  private final GetParametersDialog dialog;

  GetParametersDialogHelpListener(GetParametersDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    this.dialog.onHelp(e);
  }
}
