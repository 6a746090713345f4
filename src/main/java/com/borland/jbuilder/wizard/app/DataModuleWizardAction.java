/*
 * A wizard action that passes its name, mnemonic, description, icons and menu flag unchanged to
 * WizardAction, builds a new DataModuleWizard on each createWizard call, and reports version 1.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class DataModuleWizardAction extends WizardAction
{
    DataModuleWizardAction(String openToolName, char mnemonic, String description, Icon icon, Icon largeIcon, boolean addToMenu)
    {
        super(openToolName, mnemonic, description, icon, largeIcon, addToMenu);
    }

    protected Wizard createWizard()
    {
        return new DataModuleWizard();
    }

    public void update(Object source)
    {
        super.update(source);
        if (isEnabled());
    }

    public int getVersion()
    {
        return 1;
    }
}
