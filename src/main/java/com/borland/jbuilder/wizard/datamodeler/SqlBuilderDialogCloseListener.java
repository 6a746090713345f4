package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the dialog's confirm method, whatever the listener's name suggests.
 */
class SqlBuilderDialogCloseListener implements ActionListener {

  private final SqlBuilderDialog dialog;

  SqlBuilderDialogCloseListener(final SqlBuilderDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(final ActionEvent e) {

    dialog.confirm(e);
  }
}
