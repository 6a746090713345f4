/*
 * Toggles the checked flag of the highlighted jar row when space is typed, then repaints, since
 * the flag lives in the page's array rather than the list model and raises no change event.
 */
package com.borland.jbuilder.runtime.ejb;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EjbListKeyToggleAdapter extends KeyAdapter {
  private final AppServerPropertyPage page;

  public void keyTyped(KeyEvent e) {
    if (e.getKeyChar() == ' ') {
      int index = AppServerPropertyPage.getList(page).getSelectedIndex();
      if (index != -1) {
        AppServerPropertyPage.getSelected(page)[index] = !AppServerPropertyPage.getSelected(page)[index];
        AppServerPropertyPage.getList(page).repaint();
      }
    }
  }

  EjbListKeyToggleAdapter(AppServerPropertyPage parent) {
    page = parent;
  }
}
