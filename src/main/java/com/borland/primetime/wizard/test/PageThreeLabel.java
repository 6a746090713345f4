package com.borland.primetime.wizard.test;

import java.awt.Color;

import javax.swing.JLabel;

// Referenced classes of package com.borland.primetime.wizard.test:
//            TestPage3

class PageThreeLabel extends JLabel
{

    /**
     * Sets dark gray again after every UI update, including the one during construction.
     */
    public void updateUI()
    {
        super.updateUI();
        setBackground(Color.darkGray);
    }

    PageThreeLabel(TestPage3 testpage3)
    {
    }
}
