/*
 * Test action in category Test whose wizard is a BasicWizard titled Test Wizard with three default
 * BasicWizardPage pages.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

class BasicTestWizardAction extends WizardAction
{

    protected Wizard createWizard()
    {
        // A fresh wizard and fresh pages are built on every createWizard call, so no page state
        // carries over between runs.
        BasicWizard basicWizard = new BasicWizard();
        basicWizard.setWizardTitle("Test Wizard");
        basicWizard.addWizardPage(new BasicWizardPage());
        basicWizard.addWizardPage(new BasicWizardPage());
        basicWizard.addWizardPage(new BasicWizardPage());
        return basicWizard;
    }

    BasicTestWizardAction(String text, char mnemonic, String description)
    {
        super(text, mnemonic, description);
        setCategory("Test");
    }
}
