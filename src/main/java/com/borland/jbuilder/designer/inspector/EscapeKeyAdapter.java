/*
 * On Escape, puts the choice editor's combo back to the value text it started from, then cancels
 * the edit.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscapeKeyAdapter extends KeyAdapter {
  private final PropertyValueChoiceEditor editor;

  EscapeKeyAdapter(PropertyValueChoiceEditor editor) {
    this.editor = editor;
  }

  public void keyPressed(KeyEvent keyEvent) {
    if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
      // Any failure while restoring is swallowed so the cancel below still runs. When valueText is
      // null, the combo is left as it is.
      try {
        if (editor.valueText != null) {
          editor.combo.setSelectedItem(editor.valueText);
          editor.combo.revalidate();
          editor.combo.repaint();
        }
      } catch (Exception ex) {
      }
      PropertyValueChoiceEditor.cancelEdit(editor);
    }
  }
}
