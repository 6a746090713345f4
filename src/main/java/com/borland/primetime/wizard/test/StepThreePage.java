/*
 * Wizard page whose component is a StepThreePanel built once at construction; activation stores
 * the host so the panel's buttons can call setTotalSteps on it.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

class StepThreePage
    implements WizardPage
{

    JPanel panel;
    WizardHost host;

    public void deactivated()
    {
    }

    public void activated(WizardHost wizardHost)
    {
        host = wizardHost;
    }

    public JComponent getPageComponent(WizardHost wizardHost)
    {
        // The same panel is returned whatever host is passed in.
        return panel;
    }

    StepThreePage(TestWizard2 wizard)
    {
        panel = new StepThreePanel(this, new FlowLayout());
    }
}
