/*
 * Cancel-button handler for the keystroke dialog. It stores a null keystroke before hiding the
 * dialog, so code that reads the result after the dialog closes finds no keystroke.
 */
package com.borland.jbuilder.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelActionListener implements ActionListener {

  private final KeymapEditorDialog dialog;

  CancelActionListener(KeymapEditorDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * Set result to null and hide the dialog.
   */
  public void actionPerformed(ActionEvent ev) {
    KeymapEditorDialog.storeKeyStroke(dialog, null);
    dialog.setVisible(false);
  }
}
