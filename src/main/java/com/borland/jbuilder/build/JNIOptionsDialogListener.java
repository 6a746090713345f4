package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the page's JNI options dialog on every action event.
 */
class JNIOptionsDialogListener implements ActionListener {

  private final RMIJNIPropertyPage page;

  JNIOptionsDialogListener(RMIJNIPropertyPage page) {
    this.page = page;
  }

  /**
   * The event is ignored; every action opens the dialog of the page given at construction.
   */
  public void actionPerformed(ActionEvent e) {
    RMIJNIPropertyPage.showJniOptionsDialog(page);
  }

}
