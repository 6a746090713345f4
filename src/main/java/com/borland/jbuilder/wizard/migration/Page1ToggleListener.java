package com.borland.jbuilder.wizard.migration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the current settings scheme to a file the user chooses ("Save As...").
 */
class Page1ToggleListener implements ActionListener {
  private final MigrationWizardPage1 page;

  Page1ToggleListener(MigrationWizardPage1 page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent event) {
    MigrationWizardPage1.saveAs(page);
  }
}
