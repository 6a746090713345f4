/*
 * Shows the toolbar's popup menu over the given button, at the mouse point, when a press or
 * release is the popup trigger. Both events are checked because platforms differ on which one
 * triggers, and a null popup turns this off.
 */
package com.borland.primetime.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Dispatches actions to the popup menu for the appropriate button.
 */
class ActionToolBarButtonMouseListener extends MouseAdapter {
  private final ActionToolBar toolBar;
  private final ActionButton button;

  ActionToolBarButtonMouseListener(ActionToolBar toolBar, ActionButton button) {
    this.toolBar = toolBar;
    this.button = button;
  }

  public void mousePressed(MouseEvent e) {
    if (toolBar.pop != null && e.isPopupTrigger())
      toolBar.pop.show(button, e.getX(), e.getY());
  }

  public void mouseReleased(MouseEvent e) {
    if (toolBar.pop != null && e.isPopupTrigger())
      toolBar.pop.show(button, e.getX(), e.getY());
  }
}
