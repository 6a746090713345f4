package com.borland.primetime.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * The key listener for KeyStroke editors
 * <p/>
 */
class KeyStrokeEditorKeyAdapter extends KeyAdapter {
  private final KeyStrokeEditorPanel editor;

  KeyStrokeEditorKeyAdapter(final KeyStrokeEditorPanel editor) {
    this.editor = editor;
  }

  /**
   * Handle key typed events on the key stroke editor component
   *
   * @param e The key event to handle
   */
  public void keyTyped(final KeyEvent e) {
    // Typed, released and pressed events each go to their own handler on the editor panel.
    editor.onTypedKey(e);
  }

  /**
   * Handle key released events on the key stroke editor component
   *
   * @param e The key event to handle
   */
  public void keyReleased(final KeyEvent e) {
    editor.onReleasedKey(e);
  }

  /**
   * Handle key pressed events on the key stroke editor component
   *
   * @param e The key event to handle
   */
  public void keyPressed(final KeyEvent e) {
    editor.onPressedKey(e);
  }

}
