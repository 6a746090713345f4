/*
 * Forwards every action event to the page's promptForArchiveUrl method, ignoring the event's
 * contents.
 */
package com.borland.jbuilder.wizard.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchivePropertyPageListener implements ActionListener {

  private final ArchivePropertyPage page;

  ArchivePropertyPageListener(ArchivePropertyPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    page.promptForArchiveUrl();
  }
}
