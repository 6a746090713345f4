/*
 * Lets the user pick a directory, starting from the page's current root path, and stores it in the
 * root path list that JBProjectState keeps. The combo box is then rebuilt from that list.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddRootPathListener implements ActionListener {
  private final JBProjectWizardPage0 wizardPage;

  AddRootPathListener(final JBProjectWizardPage0 wizardPage1) {
    this.wizardPage = wizardPage1;
  }

  public void actionPerformed(ActionEvent e) {
    Url defaultDirectory = JBProjectWizardPage0.stateOf(wizardPage).chooseDirectory(JBProjectWizardPage0.rootPathOf(wizardPage));
    if (defaultDirectory != null) {
      JBProjectState.addRootPathText(defaultDirectory.getFile());
      // The combo gets a fresh model from the shared list rather than a single added item, and its
      // first entry is selected. A null choice changes nothing.
      wizardPage.rootPathCombo.setModel(JBProjectState.createRootPathsModel());
      wizardPage.rootPathCombo.setEditable(true);
      wizardPage.rootPathCombo.setSelectedIndex(0);
    }
  }
}
