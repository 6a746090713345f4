package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Слушатель, передающий событие диалогу.
 */
class LinkageDlgSecondActionListener
    implements ActionListener {
  private final LinkageDlg dialog;

  LinkageDlgSecondActionListener(LinkageDlg dialog) {
    this.dialog = dialog;
  }

  /**
   * Passes the event to the dialog's help handler.
   */
  public void actionPerformed(ActionEvent e) {
    dialog.onHelp(e);
  }
}
