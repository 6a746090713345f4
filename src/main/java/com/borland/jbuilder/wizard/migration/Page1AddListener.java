/*
 * Action listener that calls MigrationWizardPage1.addRow on its page for each action event,
 * ignoring the event's details.
 */
package com.borland.jbuilder.wizard.migration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Page1AddListener implements ActionListener {
  private final MigrationWizardPage1 page;

  Page1AddListener(MigrationWizardPage1 page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent event) {
    MigrationWizardPage1.addRow(page);
  }
}
