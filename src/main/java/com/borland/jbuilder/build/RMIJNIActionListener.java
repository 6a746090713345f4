package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes every action event to the page's handleAction method.
 */
class RMIJNIActionListener implements ActionListener {

  private final RMIJNIPropertyPage page;

  RMIJNIActionListener(RMIJNIPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    RMIJNIPropertyPage.showJniOptionsDialog(page);
  }

}
