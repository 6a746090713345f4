/*
 * Sets the wizard's total steps to 1 through the host of a StepOnePanel's page; that host field is
 * filled only when the page is activated.
 */
package com.borland.primetime.wizard.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetOneStepListener2
    implements ActionListener
{

    private final StepOnePanel panel;

    public void actionPerformed(ActionEvent e)
    {
        StepOnePanel.getPage(panel).host.setTotalSteps(1);
    }

    SetOneStepListener2(StepOnePanel stepOnePanel)
    {
        panel = stepOnePanel;
    }
}
