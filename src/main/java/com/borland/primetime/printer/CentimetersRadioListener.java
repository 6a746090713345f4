/*
 * Relays every action event, unchanged, to the page layout dialog's switchToCentimeters, leaving
 * what the unit change does to the dialog.
 */
package com.borland.primetime.printer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CentimetersRadioListener
    implements ActionListener {
  private final EditorPageLayoutDialog dialog;
  CentimetersRadioListener(EditorPageLayoutDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.switchToCentimeters(e);
  }
}
