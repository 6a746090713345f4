/*
 * Shows the palette page's popup menu over the given button, at the mouse point, when a press or
 * release is the popup trigger. Both events are checked because platforms differ on which one
 * triggers, and a null popup turns this off.
 */
package com.borland.primetime.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Dispatches actions to the popup menu for the appropriate button.
 */
class ActionPaletteButtonMouseListener extends MouseAdapter {
  private final ActionPalettePage page;
  private final ActionButton button;

  ActionPaletteButtonMouseListener(ActionPalettePage page, ActionButton button) {
    this.page = page;
    this.button = button;
  }

  public void mousePressed(MouseEvent e) {
    if (page.pop != null && e.isPopupTrigger())
      page.pop.show(button, e.getX(), e.getY());
  }

  public void mouseReleased(MouseEvent e) {
    if (page.pop != null && e.isPopupTrigger())
      page.pop.show(button, e.getX(), e.getY());
  }
}
