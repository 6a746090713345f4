package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

class TestWizard1Action extends WizardAction
{

    /**
     * Pages are added in step order: TestPage1 with the options first, then the two label pages.
     */
    protected Wizard createWizard()
    {
        BasicWizard basicwizard = new BasicWizard();
        basicwizard.setWizardTitle("Test Wizard");
        basicwizard.addWizardPage(new TestPage1());
        basicwizard.addWizardPage(new TestPage2());
        basicwizard.addWizardPage(new TestPage3());
        return basicwizard;
    }

    TestWizard1Action(String text, char mnemonic, String description)
    {
        super(text, mnemonic, description);
        setCategory("Test");
    }
}
