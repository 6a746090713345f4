package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the action event unchanged to the dialog's showHelp handler.
 */
class TransactionsDialogShowHelpListener implements ActionListener {

  private final TransactionsDialog dialog;

  TransactionsDialogShowHelpListener(final TransactionsDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(final ActionEvent e) {

    // Runs on the event dispatch thread; showHelp does not use the event.
    dialog.showHelp(e);
  }
}
