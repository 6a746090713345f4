package com.borland.primetime.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse listener for double clicks on the key stroke text field editor
 * <p/>
 */
class KeyStrokeEditorMouseAdapter extends MouseAdapter {
  private final KeyStrokeEditorTextField editor;

  KeyStrokeEditorMouseAdapter(final KeyStrokeEditorTextField editor) {
    this.editor = editor;
  }

  /**
   * Handle "mouse press" events for the KeyStroke editor
   *
   * @param e The mouse event to handle
   */
  public void mousePressed(final MouseEvent e) {
    if (e.getClickCount() == 2) {
      // The dialog is created once, on the first double press, and reused on later ones.
      if (editor.keyStrokeDialog == null) {
        editor.keyStrokeDialog =
          new KeyStrokeDialog(editor, UiStrings.getString(22), true);
      }
      // The display options and the current key stroke are pushed into the dialog each time, so
      // the editor's current settings apply.
      editor.keyStrokeDialog.setDisplayOptions(editor
        .getShowEventType(), editor.getShowKeyReleased(), editor.getShowKeyTyped());
      editor.keyStrokeDialog.setLocationRelativeTo(editor);
      editor.keyStrokeDialog.setKeyStroke(editor.getKeyStroke());
      editor.keyStrokeDialog.show();
      // The dialog is modal, so show blocks until it closes; the key stroke is read back only
      // after that.
      editor.setKeyStroke(editor.keyStrokeDialog.getKeyStroke());
    }
  }

}
