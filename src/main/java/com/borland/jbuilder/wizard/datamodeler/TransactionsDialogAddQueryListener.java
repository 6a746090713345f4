package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the dialog's addQuery method.
 */
class TransactionsDialogAddQueryListener implements ActionListener {

  private final TransactionsDialog dialog;

  TransactionsDialogAddQueryListener(final TransactionsDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(final ActionEvent e) {

    // Runs on the event dispatch thread; addQuery does not use the event.
    dialog.addQuery(e);
  }
}
