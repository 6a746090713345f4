package com.borland.jbuilder.editor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeymapEditorKeyListener extends KeyAdapter {

  private final KeymapEditor editor;


  KeymapEditorKeyListener(KeymapEditor editor) {
    this.editor = editor;
  }


  /**
   * Closes the dialog on escape; moves the focus to the assign button on tab
   * when that button is enabled.
   */
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      editor.closeDialog();
      // Consumed so no other handler sees the Escape.
      e.consume();
    }
    else if (e.getKeyCode() == KeyEvent.VK_TAB) {
      // Tab is taken only when assign is enabled; otherwise focus moves as usual.
      if (KeymapEditor.getAssignButton(editor).isEnabled()) {
        KeymapEditor.getAssignButton(editor).requestFocus();
        e.consume();
      }
    }
  }

}
