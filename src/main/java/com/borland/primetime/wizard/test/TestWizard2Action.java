/*
 * Test action in category Test that returns a new TestWizard2, with its own three pages, each time
 * createWizard is called.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

class TestWizard2Action extends WizardAction
{

    protected Wizard createWizard()
    {
        return new TestWizard2();
    }

    TestWizard2Action(String text, char mnemonic, String description)
    {
        super(text, mnemonic, description);
        setCategory("Test");
    }
}
