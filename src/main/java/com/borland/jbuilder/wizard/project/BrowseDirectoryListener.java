/*
 * Opens a directory chooser that starts from the trimmed text of the directory field. The chosen
 * directory's path is written back into that field.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseDirectoryListener implements ActionListener {
  private final JBProjectWizardPage1 wizardPage;

  BrowseDirectoryListener(final JBProjectWizardPage1 wizardPage) {
    this.wizardPage = wizardPage;
  }

  public void actionPerformed(ActionEvent e) {
    Url url = JBProjectWizardPage1.accessState(wizardPage).chooseDirectory(wizardPage.directoryField.getText().trim());
    // A null result from the chooser leaves the field as it was.
    if (url != null)
      wizardPage.directoryField.setText(url.getFile());
  }
}
