/*
 * Passes each action event it receives, unchanged, to the onCancel method of the LinkageDlg given
 * at construction, so the dialog handles cancelling itself.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Слушатель, передающий событие диалогу.
 */
class LinkageDlgCancelListener
    implements ActionListener {
  private final LinkageDlg dialog;

  LinkageDlgCancelListener(LinkageDlg dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.onCancel(e);
  }
}
