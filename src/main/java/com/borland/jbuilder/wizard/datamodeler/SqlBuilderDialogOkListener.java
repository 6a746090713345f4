package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the dialog's confirm method.
 */
class SqlBuilderDialogOkListener implements ActionListener {

  private final SqlBuilderDialog dialog;

  SqlBuilderDialogOkListener(final SqlBuilderDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Runs on the event dispatch thread; confirm does not use the event.
   */
  public void actionPerformed(final ActionEvent e) {

    dialog.confirm(e);
  }
}
