package com.borland.jbuilder.wizard.project;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;

/**
 * Applies an existing JBProject's settings to the wizard state and lists that project in the
 * combo.
 */
class LoadProjectTask implements Runnable {
  private final JBProjectWizardPage0 wizardPage;
  private final File projectFile;

  LoadProjectTask(final JBProjectWizardPage0 wizardPage, final File projectFile) {
    this.wizardPage = wizardPage;
    this.projectFile = projectFile;
  }

  public void run() {
    try {
      // Any exception, including one from loading the project, is swallowed and the page is left
      // unchanged.
      Project project = Project.getProject(new Url(projectFile));
      if (project != null && project instanceof JBProject) {

        // The current file and name are stored before the settings are applied, so the typed name
        // is kept.
        JBProjectWizardPage0.getState(wizardPage).setProjectFile(wizardPage.projectFileField.getText().trim());

        JBProjectWizardPage0.getState(wizardPage).setProjectName(wizardPage.projectNameField.getText().trim());

        JBProjectWizardPage0.getState(wizardPage).applyProjectSettings((JBProject)project);

        wizardPage.fillFields();

        //add this project name so it shows up in the project list
        String name = new Url(projectFile).getFile();
        String currentProject = (String)wizardPage.projectCombo.getSelectedItem();
        // The name is not added when it is the default project, either as a path or as a display
        // name, or when it is already selected, which avoids duplicate entries.
        if (!name.equals(JBProjectState.getDefaultProject().getUrl().getFile()) &&
            !name.equals(currentProject) &&
            !name.equals(JBProjectState.getDefaultProject().getLongDisplayName())) {
          wizardPage.projectCombo.addItem(name);
          wizardPage.projectCombo.setSelectedItem(name);
        }
      }
    }
    catch (Exception e) {
    }
  }
}
