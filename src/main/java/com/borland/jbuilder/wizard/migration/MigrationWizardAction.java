/*
 * Wizard action that builds a new MigrationTool on each createWizard call, passing its name and
 * mnemonic to WizardAction.
 */
package com.borland.jbuilder.wizard.migration;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

class MigrationWizardAction extends WizardAction {
  MigrationWizardAction(String actionName, char mnemonic) {
    super(actionName, mnemonic);
  }

  public Wizard createWizard() {
    return new MigrationTool();
  }
}
