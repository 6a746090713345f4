package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the dialog's addGroup method, whatever the listener's name suggests.
 */
class TransactionsDialogHelpListener implements ActionListener {

  private final TransactionsDialog dialog;

  TransactionsDialogHelpListener(final TransactionsDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(final ActionEvent e) {

    dialog.addGroup(e);
  }
}
