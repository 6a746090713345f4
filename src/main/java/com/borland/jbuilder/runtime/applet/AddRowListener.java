/*
 * Appends a blank two-cell row to the page's parameters model on each action, then lets the page
 * refresh its remove button.
 */
package com.borland.jbuilder.runtime.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddRowListener implements ActionListener {
  private final AppletPropertyPage page;

  public void actionPerformed(ActionEvent e) {
    AppletPropertyPage.getParametersModel(page).addRow(new String[] {"", ""});
    page.updateRemoveButton();
  }

  AddRowListener(AppletPropertyPage parent) {
    page = parent;
  }
}
