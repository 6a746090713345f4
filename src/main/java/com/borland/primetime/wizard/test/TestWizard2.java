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

    public void help(WizardPage wizardpage, WizardHost wizardhost)
    {
    }

    /**
     * Returns null and never vetoes.
     */
    public WizardPage finish(WizardPage wizardpage, WizardHost wizardhost)
        throws VetoException
    {
        return null;
    }

    /**
     * Page identity picks the next step: first leads to second, and second to third. Next on the
     * third throws IllegalStateException.
     */
    public WizardPage next(WizardPage wizardpage, WizardHost wizardhost)
        throws VetoException
    {
        if(wizardpage == firstPage)
            return secondPage;
        if(wizardpage == secondPage)
            return thirdPage;
        else
            throw new IllegalStateException("NEXT while at end?");
    }

    /**
     * Starts with one step. The step pages' buttons later set the total to 1, 2 or 3 through the
     * host.
     */
    public int initTotalSteps()
    {
        return 1;
    }

    public WizardPage invokeWizard(WizardHost wizardhost)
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
