/*
 * Passes each action event it receives, unchanged, to the onOk method of the LinkageDlg given at
 * construction, and keeps no other state.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Слушатель, передающий событие диалогу.
 */
class LinkageDlgOkListener
    implements ActionListener {
  private final LinkageDlg dialog;

  LinkageDlgOkListener(LinkageDlg dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.onOk(e);
  }
}
