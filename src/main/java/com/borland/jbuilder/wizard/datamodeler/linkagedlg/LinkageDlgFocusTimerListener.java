/*
 * Passes each action event it receives, unchanged, to the onFocusTimer method of the LinkageDlg
 * given at construction, and keeps no other state.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Слушатель, передающий событие диалогу.
 */
class LinkageDlgFocusTimerListener
    implements ActionListener {
  private final LinkageDlg dialog;

  LinkageDlgFocusTimerListener(LinkageDlg dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.onFocusTimer(e);
  }
}
