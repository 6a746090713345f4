/*
 * Creates the three test wizard actions, with mnemonics 1, 2 and 3, once at class initialization;
 * each builds a different wizard.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.WizardAction;

public class TestWizardActionPool
{

    public static final WizardAction WIZARD_TestWizard1 = new TestWizard1Action("Test1", '1', "This is just a test");
    public static final WizardAction WIZARD_TestWizard2 = new TestWizard2Action("Test2", '2', "This is just a test");
    public static final WizardAction WIZARD_TestWizard3 = new BasicTestWizardAction("Test3", '3', "This is just a test");

}
