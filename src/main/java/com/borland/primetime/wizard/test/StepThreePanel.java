package com.borland.primetime.wizard.test;

import java.awt.LayoutManager;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

// Referenced classes of package com.borland.primetime.wizard.test:
//            StepThreePage

class StepThreePanel extends JPanel
{

    private final StepThreePage page;

    /**
     * This static accessor lets the listener classes reach the private page field.
     */
    static StepThreePage getPage(StepThreePanel stepthreepanel)
    {
        return stepthreepanel.page;
    }

    /**
     * Three buttons are added in order, each setting the total steps to the number on its label,
     * followed by the step-three label.
     */
    StepThreePanel(StepThreePage stepthreepage, LayoutManager layoutmanager)
    {
        super(layoutmanager);
        page = stepthreepage;
        JButton jbutton = new JButton("setTotalSteps(1)");
        jbutton.addActionListener(new SetOneStepListener3(this));
        add(jbutton);
        jbutton = new JButton("setTotalSteps(2)");
        jbutton.addActionListener(new SetTwoStepsListener3(this));
        add(jbutton);
        jbutton = new JButton("setTotalSteps(3)");
        jbutton.addActionListener(new SetThreeStepsListener2(this));
        add(jbutton);
        add(new JLabel("This is Step 3"));
    }
}
