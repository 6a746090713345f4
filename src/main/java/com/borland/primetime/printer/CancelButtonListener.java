/*
 * Relays every action event, unchanged, to the page layout dialog's onCancel, through a reference
 * fixed at construction.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener
    implements ActionListener {
  private final EditorPageLayoutDialog dialog;
  CancelButtonListener(EditorPageLayoutDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.onCancel(e);
  }
}
