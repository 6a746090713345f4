/*
 * Relays every action event, unchanged, to the page layout dialog's onOk, through a reference
 * fixed at construction.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener
    implements ActionListener {
  private final EditorPageLayoutDialog dialog;
  OkButtonListener(EditorPageLayoutDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.onOk(e);
  }
}
