/*
 * Relays every action event, unchanged, to the page layout dialog's onLineNumberingToggled,
 * through a reference fixed at construction.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LineNumberingListener
    implements ActionListener {
  private final EditorPageLayoutDialog dialog;
  LineNumberingListener(EditorPageLayoutDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.onLineNumberingToggled(e);
  }
}
