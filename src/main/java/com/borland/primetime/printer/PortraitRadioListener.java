/*
 * Relays every action event, unchanged, to the page layout dialog's selectPortraitSinglePage,
 * through a reference fixed at construction.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PortraitRadioListener
    implements ActionListener {
  private final EditorPageLayoutDialog dialog;
  PortraitRadioListener(EditorPageLayoutDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.selectPortraitSinglePage(e);
  }
}
