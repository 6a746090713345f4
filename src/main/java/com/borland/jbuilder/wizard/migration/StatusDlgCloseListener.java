/*
 * Action listener that calls doClose on its StatusDlg for each action event, ignoring the event's
 * details.
 */
package com.borland.jbuilder.wizard.migration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StatusDlgCloseListener implements ActionListener {
  private final StatusDlg dialog;

  StatusDlgCloseListener(StatusDlg dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    dialog.doClose();
  }
}
