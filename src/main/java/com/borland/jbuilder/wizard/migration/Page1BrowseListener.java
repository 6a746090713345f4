/*
 * Action listener that calls MigrationWizardPage1.moveRowDown on its page for each action event,
 * ignoring the event's details.
 */
package com.borland.jbuilder.wizard.migration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Page1BrowseListener implements ActionListener {
  private final MigrationWizardPage1 page;

  Page1BrowseListener(MigrationWizardPage1 page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent event) {
    MigrationWizardPage1.moveRowDown(page);
  }
}
