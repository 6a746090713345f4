/*
 * Gives the name field's keyboard handling during a rename. Enter posts the field's action event,
 * which fires its ActionListeners as if the user had committed the edit. Escape cancels editing on
 * the panel's tree.
 */
package com.borland.jbuilder.designer.tree;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ComponentViewKeyHandler
  extends KeyAdapter {
  private final ComponentViewPanel panel;
  public void keyPressed(KeyEvent event) {
    int keycode = event.getKeyCode();
    if (keycode == KeyEvent.VK_ENTER) {
      panel.nameField.postActionEvent();
    }
    else if (keycode == KeyEvent.VK_ESCAPE) {
      panel.tree.cancelEditing();
    }
  }
  ComponentViewKeyHandler(ComponentViewPanel panel) {
    super();
    this.panel = panel;
  }
}
