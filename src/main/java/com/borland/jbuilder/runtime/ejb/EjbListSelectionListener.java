/*
 * Refreshes the page's move up and move down buttons on every selection change of the jar list,
 * adjusting events included.
 */
package com.borland.jbuilder.runtime.ejb;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class EjbListSelectionListener implements ListSelectionListener {
  private final AppServerPropertyPage page;

  public void valueChanged(ListSelectionEvent e) {
    AppServerPropertyPage.updateButtons(page);
  }

  EjbListSelectionListener(AppServerPropertyPage parent) {
    page = parent;
  }
}
