package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The action listener for KeyStroke editors
 * <p/>
 */
class KeyStrokeEditorActionListener implements ActionListener {
  private final KeyStrokeEditorPanel editor;

  KeyStrokeEditorActionListener(final KeyStrokeEditorPanel editor) {
    this.editor = editor;
  }

  /**
   * Handle action events on the key stroke editor component
   *
   * @param e The action event to handle
   */
  public void actionPerformed(final ActionEvent e) {
    // Every action event goes to onIgnoredAction on the editor.
    editor.onIgnoredAction(e);
  }

}
