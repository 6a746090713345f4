/*
 * Panel for step one holding three buttons that set the wizard's total steps to 1, 2 or 3,
 * followed by a label naming the step.
 */
package com.borland.primetime.wizard.test;

import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

class StepOnePanel extends JPanel
{

    private final StepOnePage page;

    /**
     * Static accessor that lets the listener classes reach the private page field, and through it
     * the page's host.
     */
    static StepOnePage getPage(StepOnePanel stepOnePanel)
    {
        return stepOnePanel.page;
    }

    StepOnePanel(StepOnePage stepOnePage, LayoutManager layoutManager)
    {
        super(layoutManager);
        page = stepOnePage;
        JButton button = new JButton("setTotalSteps(1)");
        button.addActionListener(new SetOneStepListener2(this));
        add(button);
        button = new JButton("setTotalSteps(2)");
        button.addActionListener(new SetTwoStepsListener2(this));
        add(button);
        button = new JButton("setTotalSteps(3)");
        button.addActionListener(new SetThreeStepsListener(this));
        add(button);
        // With FlowLayout the components appear left to right in the order added: the buttons for
        // 1, 2 and 3, then the label.
        add(new JLabel("This is Step 1"));
    }
}
