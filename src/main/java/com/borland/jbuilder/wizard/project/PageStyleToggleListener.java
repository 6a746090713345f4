package com.borland.jbuilder.wizard.project;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click anywhere on the page flips the page style between 0 and 1.
 */
class PageStyleToggleListener extends MouseAdapter {
  private final JBProjectWizardPage2 wizardPage;

  PageStyleToggleListener(final JBProjectWizardPage2 wizardPage) {
    this.wizardPage = wizardPage;
  }

  public void mousePressed(MouseEvent e) {
    if (e.getClickCount() == 2) {
      // Any style other than 0 becomes 0, so only styles 0 and 1 are reached.
      wizardPage.setPageStyle(wizardPage.getPageStyle() == 0
          ? 1
          : 0);
    }
  }
}
