/*
 * Calls the page's updateRemoveButton on every selection change of the parameters table, adjusting
 * events included, so the button follows the current selection.
 */
package com.borland.jbuilder.runtime.applet;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ParameterSelectionListener implements ListSelectionListener {
  private final AppletPropertyPage page;

  public void valueChanged(ListSelectionEvent e) {
    page.updateRemoveButton();
  }

  ParameterSelectionListener(AppletPropertyPage parent) {
    page = parent;
  }
}
