/*
 * Action listener that hides its KeyStrokeDialog with setVisible(false). The dialog is hidden, not
 * disposed, so it can be shown again.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyStrokeHideAction implements ActionListener {
  private final KeyStrokeDialog dialog;

  KeyStrokeHideAction(KeyStrokeDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.setVisible(false);
  }
}
