/*
 * Sets the wizard's total steps to 1 through the host of a StepThreePanel's page; that host field
 * is filled only when the page is activated.
 */
package com.borland.primetime.wizard.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetOneStepListener3
    implements ActionListener
{

    private final StepThreePanel panel;

    public void actionPerformed(ActionEvent e)
    {
        StepThreePanel.getPage(panel).host.setTotalSteps(1);
    }

    SetOneStepListener3(StepThreePanel stepThreePanel)
    {
        panel = stepThreePanel;
    }
}
