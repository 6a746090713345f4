/*
 * Sends F1 presses from the text editor's field to the enclosing InspectorGrid. It walks up the
 * parents of the event source until it finds a grid. Without a view, or with no grid above the
 * source, the key is ignored.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class HelpKeyListener implements KeyListener {
  private final PropertyValueTextEditor editor;

  HelpKeyListener(PropertyValueTextEditor editor) {
    this.editor = editor;
  }

  public void keyReleased(KeyEvent e) { }
  public void keyTyped(KeyEvent e) { }
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_F1) {
      if (editor.getView() != null) {
        Component c = ((Component)e.getSource()).getParent();
        while (!(c instanceof InspectorGrid) && c != null) {
          c = c.getParent();
        }
        if (c != null) {
          ((InspectorGrid)c).handleKeyPressed(e);
        }
      }
    }
  }
}
