/*
 * Lets the user browse for a project file through the host's browser and hands an accepted file to
 * the page for selection.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.ide.HistoryPropertyGroup;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChooseProjectListener implements ActionListener {
  private final JBProjectWizardPage0 wizardPage;

  ChooseProjectListener(final JBProjectWizardPage0 wizardPage) {
    this.wizardPage = wizardPage;
  }

  public void actionPerformed(ActionEvent e) {
    Url projectFile = JBProjectWizardPage0.hostOf(wizardPage).getBrowser().chooseProjectFile();
    // The null check comes first so getFile is never called on a missing result. A file the page
    // state does not accept as a project file is ignored, without history or selection.
    if (projectFile != null && JBProjectWizardPage0.stateOf(wizardPage).isProjectFile(projectFile.getFile())) {
      HistoryPropertyGroup.pushReopenUrl(projectFile);
      // The file is added to the reopen history before the page is asked to select it.
      wizardPage.selectFileLater(projectFile.getFileObject());
    }
  }
}
