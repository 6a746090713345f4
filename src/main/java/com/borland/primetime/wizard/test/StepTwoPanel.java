package com.borland.primetime.wizard.test;

import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Referenced classes of package com.borland.primetime.wizard.test:
//            StepTwoPage

class StepTwoPanel extends JPanel
{

    private final StepTwoPage page;

    /**
     * This static accessor lets the listener classes reach the private page field.
     */
    static StepTwoPage getPage(StepTwoPanel steptwopanel)
    {
        return steptwopanel.page;
    }

    /**
     * Three buttons are added in order, each setting the total steps to the number on its label,
     * followed by the step label.
     */
    StepTwoPanel(StepTwoPage steptwopage, LayoutManager layoutmanager)
    {
        super(layoutmanager);
        page = steptwopage;
        JButton jbutton = new JButton("setTotalSteps(1)");
        jbutton.addActionListener(new SetOneStepListener(this));
        add(jbutton);
        jbutton = new JButton("setTotalSteps(2)");
        jbutton.addActionListener(new SetTwoStepsListener(this));
        add(jbutton);
        jbutton = new JButton("setTotalSteps(3)");
        jbutton.addActionListener(new SetThreeStepsListener3(this));
        add(jbutton);
        add(new JLabel("This is Step 2"));
    }
}
