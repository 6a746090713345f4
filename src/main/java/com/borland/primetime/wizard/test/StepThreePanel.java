/*
 * Panel for step three holding three buttons that set the wizard's total steps to 1, 2 or 3,
 * followed by a label naming the step.
 */
package com.borland.primetime.wizard.test;

import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

class StepThreePanel extends JPanel
{

    private final StepThreePage page;

    /**
     * Static accessor that lets the listener classes reach the private page field, and through it
     * the page's host.
     */
    static StepThreePage getPage(StepThreePanel stepThreePanel)
    {
        return stepThreePanel.page;
    }

    StepThreePanel(StepThreePage stepThreePage, LayoutManager layoutManager)
    {
        super(layoutManager);
        page = stepThreePage;
        JButton button = new JButton("setTotalSteps(1)");
        button.addActionListener(new SetOneStepListener3(this));
        add(button);
        button = new JButton("setTotalSteps(2)");
        button.addActionListener(new SetTwoStepsListener3(this));
        add(button);
        button = new JButton("setTotalSteps(3)");
        button.addActionListener(new SetThreeStepsListener2(this));
        add(button);
        // With FlowLayout the components appear left to right in the order added: the buttons for
        // 1, 2 and 3, then the label.
        add(new JLabel("This is Step 3"));
    }
}
