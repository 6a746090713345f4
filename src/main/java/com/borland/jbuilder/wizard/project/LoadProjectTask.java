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

        // The current directory and name are stored before the settings are applied, so the typed
        // directory and name are kept.
        JBProjectWizardPage0.stateOf(wizardPage).setPackagePath(wizardPage.directoryField.getText().trim());

        JBProjectWizardPage0.stateOf(wizardPage).setProjectName(wizardPage.nameField.getText().trim());

        JBProjectWizardPage0.stateOf(wizardPage).setProject((JBProject)project);

        wizardPage.loadFromState();

        //add this project name so it shows up in the project list
        String name = new Url(projectFile).getFile();
        String currentProject = (String)wizardPage.jdkCombo.getSelectedItem();
        // The name is not added when it is the default project, either as a path or as a display
        // name, or when it is already selected, which avoids duplicate entries.
        if (!name.equals(JBProjectState.findDefaultProject().getUrl().getFile()) &&
            !name.equals(currentProject) &&
            !name.equals(JBProjectState.findDefaultProject().getLongDisplayName())) {
          wizardPage.jdkCombo.addItem(name);
          wizardPage.jdkCombo.setSelectedItem(name);
        }
      }
    }
    catch (Exception e) {
    }
  }
}
