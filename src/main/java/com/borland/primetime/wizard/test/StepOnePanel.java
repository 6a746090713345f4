package com.borland.primetime.wizard.test;

import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Referenced classes of package com.borland.primetime.wizard.test:
//            StepOnePage

class StepOnePanel extends JPanel
{

    private final StepOnePage page;

    /**
     * This static accessor lets the listener classes reach the private page field.
     */
    static StepOnePage getPage(StepOnePanel steponepanel)
    {
        return steponepanel.page;
    }

    /**
     * Three buttons are added in order, each setting the total steps to the number on its label,
     * followed by the step label.
     */
    StepOnePanel(StepOnePage steponepage, LayoutManager layoutmanager)
    {
        super(layoutmanager);
        page = steponepage;
        JButton jbutton = new JButton("setTotalSteps(1)");
        jbutton.addActionListener(new SetOneStepListener2(this));
        add(jbutton);
        jbutton = new JButton("setTotalSteps(2)");
        jbutton.addActionListener(new SetTwoStepsListener2(this));
        add(jbutton);
        jbutton = new JButton("setTotalSteps(3)");
        jbutton.addActionListener(new SetThreeStepsListener(this));
        add(jbutton);
        add(new JLabel("This is Step 1"));
    }
}
