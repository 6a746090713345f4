/*
 * Forwards each action event from the archiver combo to
 * ArchiverSelectionPage.handleSelectionChange for its page.
 */
package com.borland.jbuilder.wizard.archive;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArchiverSelectionListener implements ActionListener  {

  private final ArchiverSelectionPage page;

  ArchiverSelectionListener(ArchiverSelectionPage page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent e) {
    ArchiverSelectionPage.handleSelectionChange(page);
  }
}
