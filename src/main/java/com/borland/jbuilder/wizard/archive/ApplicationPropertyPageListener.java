/*
 * Forwards every action event to the page's updateBrowseEnabled method, ignoring the event's
 * contents.
 */
package com.borland.jbuilder.wizard.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplicationPropertyPageListener implements ActionListener {

  private final ApplicationPropertyPage page;

  ApplicationPropertyPageListener(ApplicationPropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    page.updateBrowseEnabled();
  }
}
