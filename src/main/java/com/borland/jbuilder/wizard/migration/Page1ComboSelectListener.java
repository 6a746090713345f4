package com.borland.jbuilder.wizard.migration;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Loads the data registered under the combo's selected name.
 */
class Page1ComboSelectListener implements ActionListener {
  private final MigrationWizardPage1 page;

  Page1ComboSelectListener(MigrationWizardPage1 page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent event) {
    // Selection events are ignored while the page is updating.
    if (!page.updatingList) {
      String name = (String) page.dataCombo.getSelectedItem();
      // An unregistered name yields null, which is passed straight to addData.
      MigrationData data = (MigrationData) page.dataByName.get(name);
      MigrationWizardPage1.addData(page, data);
    }
  }
}
