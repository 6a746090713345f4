package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enables the JNI options only while the JNI check box is selected.
 */
class JNIToggleListener implements ActionListener {

  private final RMIJNIPropertyPage page;

  JNIToggleListener(RMIJNIPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    // Reads the check box when the event comes, so the controls follow its current state.
    RMIJNIPropertyPage.setJniControlsEnabled(page, RMIJNIPropertyPage.getJniCheckBox(page).isSelected());
  }
}
