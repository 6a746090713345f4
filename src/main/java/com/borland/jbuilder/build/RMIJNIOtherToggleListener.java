package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the other options only while the other box is selected.
 */
class RMIJNIOtherToggleListener implements ActionListener{

  private final RMIJNIPropertyPage page;

  RMIJNIOtherToggleListener(RMIJNIPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    RMIJNIPropertyPage.setRmiControlsEnabled(page, RMIJNIPropertyPage.getRmiCheckBox(page).isSelected());
  }
}
