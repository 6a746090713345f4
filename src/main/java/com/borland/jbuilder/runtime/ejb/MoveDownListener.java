/*
 * Moves the highlighted jar one row down through the page's moveItem; a move past the last row is
 * ignored there.
 */
package com.borland.jbuilder.runtime.ejb;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MoveDownListener implements ActionListener {
  private final AppServerPropertyPage page;

  public void actionPerformed(ActionEvent e) {
    AppServerPropertyPage.moveItem(page, 1);
  }

  MoveDownListener(AppServerPropertyPage parent) {
    page = parent;
  }
}
