/*
 * Refreshes the page's button states once a selection change settles, skipping events that arrive
 * while the selection is still adjusting.
 */
package com.borland.jbuilder.wizard.migration;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class Page1SelectionChangeListener implements ListSelectionListener {
  private final MigrationWizardPage1 page;

  Page1SelectionChangeListener(MigrationWizardPage1 page) {
    this.page = page;
  }

  public void valueChanged(ListSelectionEvent event) {
    if (!event.getValueIsAdjusting())
      MigrationWizardPage1.updateButtonStates(page);
  }
}
