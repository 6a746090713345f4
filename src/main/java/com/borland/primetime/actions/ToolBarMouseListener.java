/*
 * Opens the toolbar's popup menu at the mouse point on the toolbar itself when a press or release
 * is the popup trigger, since platforms differ on which one triggers; with no popup set, clicks do
 * nothing.
 */
package com.borland.primetime.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Dispatches actions to a popup menu.
 */
class ToolBarMouseListener extends MouseAdapter {
  private final ActionToolBar toolBar;

  ToolBarMouseListener(ActionToolBar toolBar) {
    this.toolBar = toolBar;
  }

  public void mousePressed(MouseEvent e) {
    if (toolBar.pop != null && e.isPopupTrigger())
      toolBar.pop.show(toolBar, e.getX(), e.getY());
  }

  public void mouseReleased(MouseEvent e) {
    if (toolBar.pop != null && e.isPopupTrigger())
      toolBar.pop.show(toolBar, e.getX(), e.getY());
  }
}
