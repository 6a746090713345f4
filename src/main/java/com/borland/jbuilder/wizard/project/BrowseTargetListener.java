/*
 * Opens a directory chooser that starts from the name field's text, then fills that field with a
 * full project file path inside the chosen directory.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseTargetListener implements ActionListener {
  private final JBProjectWizardPage1 wizardPage;

  BrowseTargetListener(final JBProjectWizardPage1 wizardPage) {
    this.wizardPage = wizardPage;
  }

  public void actionPerformed(ActionEvent e) {
    Url url = JBProjectWizardPage1.accessState(wizardPage).chooseDirectory(wizardPage.nameField.getText().trim());
    // The path is directory + "/" + project name + "." + extension, both taken from the page
    // state. For example, /work, Demo and x give /work/Demo.x.
    if (url != null)
      wizardPage.nameField.setText(url.getFile() + "/" + JBProjectWizardPage1.accessState(wizardPage).getProjectName() + "." + JBProjectWizardPage1.accessState(wizardPage).getFileExtension());
  }
}
