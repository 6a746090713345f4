/*
 * Forwards any action event from its button to the status dialog's doHelp, ignoring the event
 * itself.
 */
package com.borland.jbuilder.wizard.migration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpListener implements ActionListener {
  private final StatusDlg dialog;

  HelpListener(StatusDlg dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.doHelp();
  }
}
