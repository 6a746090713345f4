/*
 * Passes each action event it receives, unchanged, to the onHelp method of the LinkageDlg given at
 * construction, and keeps no other state.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Слушатель, передающий событие диалогу.
 */
class LinkageDlgHelpListener
    implements ActionListener {
  private final LinkageDlg dialog;

  LinkageDlgHelpListener(LinkageDlg dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.onHelp(e);
  }
}
