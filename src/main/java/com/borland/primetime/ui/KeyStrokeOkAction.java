/*
 * Action listener that hides its KeyStrokeDialog only when the editor panel's stopEditing returns
 * true. Otherwise the dialog stays open.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyStrokeOkAction implements ActionListener {
  private final KeyStrokeDialog dialog;

  KeyStrokeOkAction(KeyStrokeDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    if (dialog.editorPanel.stopEditing()) {
      dialog.editorPanel.getResult();

      dialog.setVisible(false);
    }
  }
}
