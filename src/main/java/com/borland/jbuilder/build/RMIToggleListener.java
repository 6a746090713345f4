package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the RMI options only while the RMI check box is selected.
 */
class RMIToggleListener implements ActionListener{

  private final RMIJNIPropertyPage page;

  RMIToggleListener(RMIJNIPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    // Reads the check box when the event comes, so the controls follow its current state.
    RMIJNIPropertyPage.setRmiControlsEnabled(page, RMIJNIPropertyPage.getRmiCheckBox(page).isSelected());
  }
}
