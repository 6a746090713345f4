/*
 * Test action in category Test whose wizard is a BasicWizard titled Test Wizard, holding
 * TestPage1, TestPage2 and TestPage3 in that order.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

class TestWizard1Action extends WizardAction
{

    protected Wizard createWizard()
    {
        // Each call builds a new wizard and new pages.
        BasicWizard basicWizard = new BasicWizard();
        basicWizard.setWizardTitle("Test Wizard");
        basicWizard.addWizardPage(new TestPage1());
        basicWizard.addWizardPage(new TestPage2());
        basicWizard.addWizardPage(new TestPage3());
        return basicWizard;
    }

    TestWizard1Action(String text, char mnemonic, String description)
    {
        super(text, mnemonic, description);
        setCategory("Test");
    }
}
