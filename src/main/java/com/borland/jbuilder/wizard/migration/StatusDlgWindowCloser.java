/*
 * Sends the window's close request to StatusDlg.doClose, the same path the dialog's close action
 * takes.
 */
package com.borland.jbuilder.wizard.migration;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class StatusDlgWindowCloser extends WindowAdapter {
  private final StatusDlg dialog;

  StatusDlgWindowCloser(StatusDlg dialog) {
    this.dialog = dialog;
  }

  public void windowClosing(WindowEvent event) {
    dialog.doClose();
  }
}
