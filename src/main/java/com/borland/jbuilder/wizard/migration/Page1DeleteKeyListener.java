/*
 * Key listener that calls MigrationWizardPage1.deleteData on its page whenever Delete is pressed,
 * leaving all other keys untouched.
 */
package com.borland.jbuilder.wizard.migration;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class Page1DeleteKeyListener extends KeyAdapter {
  private final MigrationWizardPage1 page;

  Page1DeleteKeyListener(MigrationWizardPage1 page) {
    this.page = page;
  }

  public void keyPressed(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_DELETE)
      MigrationWizardPage1.deleteData(page);
  }
}
