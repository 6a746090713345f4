package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refreshes the page on every action event.
 */
class RMIJNIRefreshListener implements ActionListener {

  private final RMIJNIPropertyPage page;

  RMIJNIRefreshListener(RMIJNIPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    RMIJNIPropertyPage.showRmiOptionsDialog(page);
  }
}
