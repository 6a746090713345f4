/*
 * Toggles a jar's checked flag on a click whose press and release land on the same row, sharing
 * pressedIndex with the page.
 */
package com.borland.jbuilder.runtime.ejb;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EjbListMouseToggleAdapter extends MouseAdapter {
  private final AppServerPropertyPage page;

  public void mouseReleased(MouseEvent e) {
    int index = AppServerPropertyPage.getList(page).locationToIndex(e.getPoint());
    // locationToIndex returns the nearest row, and -1 only for an empty list; pressedIndex is
    // cleared after a toggle.
    if (index != -1 && index == page.pressedIndex) {
      AppServerPropertyPage.getSelected(page)[index] =
          !AppServerPropertyPage.getSelected(page)[index];
      page.pressedIndex = -1;
      AppServerPropertyPage.getList(page).repaint();
    }
  }

  public void mousePressed(MouseEvent e) {
    page.pressedIndex = AppServerPropertyPage.getList(page).locationToIndex(e.getPoint());
  }

  EjbListMouseToggleAdapter(AppServerPropertyPage parent) {
    page = parent;
  }
}
