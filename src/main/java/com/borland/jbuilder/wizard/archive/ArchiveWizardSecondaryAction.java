/*
 * Opens a new ArchiveWizard and is enabled only while the active user project is a JBProject, with
 * the same behavior as ArchiveWizardAction.
 */
package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class ArchiveWizardSecondaryAction extends WizardAction {

  ArchiveWizardSecondaryAction(
    String label,
    char mnemonic,
    String tooltip,
    Icon smallIcon,
    Icon largeIcon,
    boolean requiresUserInput
  ) {
    super(label, mnemonic, tooltip, smallIcon, largeIcon, requiresUserInput);
  }

  /**
   * Runs on each action update; a null active project fails the instanceof test, so the action is
   * disabled then.
   */
  public void update(Object context) {
    Browser browser = Browser.findBrowser(context);
    Project project = browser.getActiveUserProject();

    setEnabled(project instanceof JBProject);
  }

  protected Wizard createWizard() {
    return new ArchiveWizard();
  }

}
