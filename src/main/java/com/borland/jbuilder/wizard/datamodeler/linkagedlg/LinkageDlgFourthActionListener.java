package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Слушатель, передающий событие диалогу.
 */
class LinkageDlgFourthActionListener
    implements ActionListener {
  private final LinkageDlg dialog;

  LinkageDlgFourthActionListener(LinkageDlg dialog) {
    this.dialog = dialog;
  }

  /**
   * Passes the event to the dialog's focus-timer handler.
   */
  public void actionPerformed(ActionEvent e) {
    dialog.onFocusTimer(e);
  }
}
