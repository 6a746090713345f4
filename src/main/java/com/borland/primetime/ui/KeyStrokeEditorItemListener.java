package com.borland.primetime.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The item listener for KeyStroke editors
 * <p/>
 */
class KeyStrokeEditorItemListener implements ItemListener {
  private final KeyStrokeEditorPanel editor;

  KeyStrokeEditorItemListener(final KeyStrokeEditorPanel editor) {
    this.editor = editor;
  }

  /**
   * Handle item events on the key stroke editor component
   *
   * @param e The item event to handle
   */
  public void itemStateChanged(final ItemEvent e) {
    // Every item change returns focus to the key field.
    editor.keyField.requestFocus();
  }

}
