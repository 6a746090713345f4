/*
 * Hides its dialog when the button fires; for a modal dialog that also lets the blocked show call
 * return.
 */
package com.borland.jbuilder.runtime.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener {
  private final AppletInfoDialog dialog;

  public void actionPerformed(ActionEvent e) {
    dialog.setVisible(false);
  }

  CloseDialogListener(AppletInfoDialog parent) {
    dialog = parent;
  }
}
