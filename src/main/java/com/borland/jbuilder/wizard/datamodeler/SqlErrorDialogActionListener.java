/*
 * Forwards each action event unchanged to the SQL error dialog's onClose handler, keeping only the
 * dialog reference.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SqlErrorDialogActionListener implements ActionListener {

  private final SqlErrorDialog dialog;

  SqlErrorDialogActionListener(final SqlErrorDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(final ActionEvent e) {

    dialog.onClose(e);
  }
}
