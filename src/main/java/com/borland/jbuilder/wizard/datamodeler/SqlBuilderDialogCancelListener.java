package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the dialog's cancel method.
 */
class SqlBuilderDialogCancelListener implements ActionListener {

  private final SqlBuilderDialog dialog;

  SqlBuilderDialogCancelListener(final SqlBuilderDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Runs on the event dispatch thread; cancel does not use the event.
   */
  public void actionPerformed(final ActionEvent e) {

    dialog.cancel(e);
  }
}
