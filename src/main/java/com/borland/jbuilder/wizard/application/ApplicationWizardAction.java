/*
 * Wizard action that passes its command string, mnemonic, description, icons and toolbar flag to
 * WizardAction, and builds a new ApplicationWizard on each createWizard call.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class ApplicationWizardAction extends WizardAction {
    ApplicationWizardAction(String commandString, char mnemonic, String shortDescription
                          , Icon icon, Icon bigIcon, boolean onTool) {
        super(commandString, mnemonic, shortDescription, icon, bigIcon, onTool);
    }

    protected Wizard createWizard() {
        return new ApplicationWizard();
    }
}
