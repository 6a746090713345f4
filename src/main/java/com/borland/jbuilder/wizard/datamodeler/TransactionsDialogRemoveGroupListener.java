/*
 * Keeps one final reference to the dialog passed in and forwards each action to it without
 * inspecting the event, so one instance serves one dialog.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the dialog's removeGroup method.
 */
class TransactionsDialogRemoveGroupListener implements ActionListener {

  private final TransactionsDialog dialog;

  TransactionsDialogRemoveGroupListener(final TransactionsDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(final ActionEvent e) {

    dialog.removeGroup(e);
  }
}
