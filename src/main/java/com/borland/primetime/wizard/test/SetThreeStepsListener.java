/*
 * Sets the wizard's total steps to 3 through the host of a StepOnePanel's page; that host field is
 * filled only when the page is activated.
 */
package com.borland.primetime.wizard.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetThreeStepsListener
    implements ActionListener
{

    private final StepOnePanel panel;

    public void actionPerformed(ActionEvent e)
    {
        StepOnePanel.getPage(panel).host.setTotalSteps(3);
    }

    SetThreeStepsListener(StepOnePanel stepOnePanel)
    {
        panel = stepOnePanel;
    }
}
