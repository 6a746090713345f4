/*
 * Opens the pane's popup menu at the mouse point on the toolbar pane itself when a press or
 * release is the popup trigger, since platforms differ on which one triggers; with no popup set,
 * clicks do nothing.
 */
package com.borland.primetime.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Dispatches actions to the popup menu for the appropriate toolbar pane.
 */
class ToolBarPaneMouseListener extends MouseAdapter {
  private final ActionToolBarPane pane;

  ToolBarPaneMouseListener(ActionToolBarPane pane) {
    this.pane = pane;
  }

  public void mousePressed(MouseEvent e) {
    if (pane.pop != null && e.isPopupTrigger())
      pane.pop.show(pane, e.getX(), e.getY());
  }

  public void mouseReleased(MouseEvent e) {
    if (pane.pop != null && e.isPopupTrigger())
      pane.pop.show(pane, e.getX(), e.getY());
  }
}
