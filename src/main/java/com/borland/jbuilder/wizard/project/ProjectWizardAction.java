/*
 * A wizard action whose constructor passes label, mnemonic, description, icons and the action-text
 * flag straight to WizardAction.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class ProjectWizardAction extends WizardAction {
  ProjectWizardAction(String label, char mnemonic, String shortDescription,
      Icon smallIcon, Icon largeIcon, boolean hasActionText) {
    super(label, mnemonic, shortDescription, smallIcon, largeIcon, hasActionText);
  }

  /**
   * A new JBProjectWizard is built on every call, so no wizard state carries over between runs.
   */
  protected Wizard createWizard() {
    return new JBProjectWizard();
  }
}
