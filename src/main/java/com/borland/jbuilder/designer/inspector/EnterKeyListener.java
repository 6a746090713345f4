/*
 * Commits the text editor's value through textFieldActionPerformed when Enter is pressed.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyListener extends KeyAdapter {
  private final PropertyValueTextEditor editor;

  EnterKeyListener(PropertyValueTextEditor editor) {
    this.editor = editor;
  }

  public void keyPressed(KeyEvent keyEvent) {
    // This matches the key character, not the key code; VK_ENTER equals '\n'.
    if (keyEvent.getKeyChar() == KeyEvent.VK_ENTER)
      editor.textFieldActionPerformed();
  }
}
