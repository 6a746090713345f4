/*
 * Opens the project named by the combo box's selected entry, passing that entry to the page as a
 * File path.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.ide.ProjectView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

class OpenSelectedProjectListener implements ActionListener {
  private final JBProjectWizardPage0 wizardPage;

  OpenSelectedProjectListener(final JBProjectWizardPage0 wizardPage) {
    this.wizardPage = wizardPage;
  }

  public void actionPerformed(ActionEvent e) {
    String item = (String)wizardPage.jdkCombo.getSelectedItem();
    // The default-project entry is not a file path, so it is replaced by the default project's
    // long display name, which is then used as the path.
    if (item.equals(ProjectView.DEFAULT_PROJECT)) {
      item = JBProjectWizardPage0.stateOf(wizardPage).findDefaultProject().getLongDisplayName();
    }
    wizardPage.selectFileLater(new File(item));
  }
}
