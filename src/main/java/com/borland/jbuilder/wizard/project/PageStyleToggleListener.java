package com.borland.jbuilder.wizard.project;

import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click anywhere on the page flips the page style between STYLE_REGULAR and STYLE_COMPLEX.
 */
class PageStyleToggleListener extends MouseAdapter {
  private final JBProjectWizardPage2 wizardPage;

  PageStyleToggleListener(final JBProjectWizardPage2 wizardPage) {
    this.wizardPage = wizardPage;
  }

  public void mousePressed(MouseEvent e) {
    if (e.getClickCount() == 2) {
      // Any style other than STYLE_REGULAR becomes STYLE_REGULAR, so only those two styles are reached.
      wizardPage.setPageStyle(wizardPage.getPageStyle() == BasicWizardPage.STYLE_REGULAR
          ? BasicWizardPage.STYLE_COMPLEX
          : BasicWizardPage.STYLE_REGULAR);
    }
  }
}
