/*
 * Any change to the table model marks the page dirty and then refreshes its button states.
 */
package com.borland.jbuilder.wizard.migration;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class Page1TableChangeListener implements TableModelListener {
  private final MigrationWizardPage1 page;

  Page1TableChangeListener(MigrationWizardPage1 page) {
    this.page = page;
  }

  public void tableChanged(TableModelEvent tme) {
    page.dirty = true;
    MigrationWizardPage1.updateButtonStates(page);
  }
}
