/*
 * Sets the wizard's total steps to 1 through the host of a StepTwoPanel's page; that host field is
 * filled only when the page is activated.
 */
package com.borland.primetime.wizard.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetOneStepListener
    implements ActionListener
{

    private final StepTwoPanel panel;

    public void actionPerformed(ActionEvent e)
    {
        StepTwoPanel.getPage(panel).host.setTotalSteps(1);
    }

    SetOneStepListener(StepTwoPanel stepTwoPanel)
    {
        panel = stepTwoPanel;
    }
}
