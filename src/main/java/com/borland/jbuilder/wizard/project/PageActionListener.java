/*
 * Forwards every action event to the page's static accessBrowseJdk helper and ignores the event's
 * details.
 */
package com.borland.jbuilder.wizard.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageActionListener implements ActionListener {
  private final JBProjectWizardPage1 wizardPage;

  PageActionListener(final JBProjectWizardPage1 wizardPage) {
    this.wizardPage = wizardPage;
  }

  public void actionPerformed(ActionEvent e) {
    JBProjectWizardPage1.accessBrowseJdk(wizardPage);
  }
}
