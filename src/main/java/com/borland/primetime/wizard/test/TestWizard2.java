/*
 * Wizard implemented directly over three step pages that the constructor makes once and every run
 * reuses. invokeWizard starts at the first page, and next goes from first to second to third,
 * matching pages by identity. The step count starts at 1, and the pages' buttons change it through
 * the host.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

public class TestWizard2
    implements Wizard
{

    WizardPage thirdPage;
    WizardPage secondPage;
    WizardPage firstPage;

    public void wizardCompleted()
    {
    }

    public void help(WizardPage wizardPage, WizardHost wizardHost)
    {
    }

    public WizardPage finish(WizardPage wizardPage, WizardHost wizardHost)
        throws VetoException
    {
        return null;
    }

    public WizardPage next(WizardPage wizardPage, WizardHost wizardHost)
        throws VetoException
    {
        if(wizardPage == firstPage)
            return secondPage;
        // Any other page, the third included, ends in IllegalStateException rather than a next
        // page.
        if(wizardPage == secondPage)
            return thirdPage;
        else
            throw new IllegalStateException("NEXT while at end?");
    }

    public int initTotalSteps()
    {
        return 1;
    }

    public WizardPage invokeWizard(WizardHost wizardHost)
    {
        return firstPage;
    }

    public String getWizardTitle()
    {
        return "Test Wizard";
    }

    public TestWizard2()
    {
        firstPage = new StepOnePage(this);
        secondPage = new StepTwoPage(this);
        thirdPage = new StepThreePage(this);
    }
}
