/*
 * Opens a directory chooser that starts from the trimmed text of the output field. The chosen
 * directory's path is written back into that field.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseOutputListener implements ActionListener {
  private final JBProjectWizardPage1 wizardPage;

  BrowseOutputListener(final JBProjectWizardPage1 wizardPage) {
    this.wizardPage = wizardPage;
  }

  public void actionPerformed(ActionEvent e) {
    Url url = JBProjectWizardPage1.accessState(wizardPage).chooseDirectory(wizardPage.outputField.getText().trim());
    // A null result from the chooser leaves the field as it was.
    if (url != null)
      wizardPage.outputField.setText(url.getFile());
  }
}
