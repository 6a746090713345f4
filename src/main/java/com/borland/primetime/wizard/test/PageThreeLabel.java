/*
 * Label whose updateUI sets the background to dark gray after the look-and-feel UI installs;
 * JLabel's constructor calls updateUI, so this applies from creation.
 */
package com.borland.primetime.wizard.test;

import java.awt.Color;

import javax.swing.JLabel;

class PageThreeLabel extends JLabel
{

    public void updateUI()
    {
        super.updateUI();
        setBackground(Color.darkGray);
    }

    PageThreeLabel(TestPage3 page)
    {
    }
}
