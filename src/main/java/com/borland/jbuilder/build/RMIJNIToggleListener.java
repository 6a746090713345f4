package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the toggle options only while the toggle box is selected.
 */
class RMIJNIToggleListener implements ActionListener {

  private final RMIJNIPropertyPage page;

  RMIJNIToggleListener(RMIJNIPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    RMIJNIPropertyPage.setJniControlsEnabled(page, RMIJNIPropertyPage.getJniCheckBox(page).isSelected());
  }
}
