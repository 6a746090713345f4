/*
 * Opens the page's popup menu at the mouse point on the page itself when a press or release is the
 * popup trigger, since platforms differ on which one triggers; with no popup set, clicks do
 * nothing.
 */
package com.borland.primetime.actions;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Dispatches actions to the popup menu for the palette page.
 */
class PalettePageMouseListener extends MouseAdapter {
  private final ActionPalettePage page;

  PalettePageMouseListener(ActionPalettePage page) {
    this.page = page;
  }

  public void mousePressed(MouseEvent e) {
    if (page.pop != null && e.isPopupTrigger())
      page.pop.show(page, e.getX(), e.getY());
  }

  public void mouseReleased(MouseEvent e) {
    if (page.pop != null && e.isPopupTrigger())
      page.pop.show(page, e.getX(), e.getY());
  }
}
