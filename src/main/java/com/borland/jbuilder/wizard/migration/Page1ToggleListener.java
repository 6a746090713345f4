package com.borland.jbuilder.wizard.migration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * After refreshing settings, the option field is always re-enabled.
 */
class Page1ToggleListener implements ActionListener {
  private final MigrationWizardPage1 page;

  Page1ToggleListener(MigrationWizardPage1 page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent event) {
    MigrationWizardPage1.refreshSettings(page);
    MigrationWizardPage1.enableField(page, page.optionField, true);
  }
}
