/*
 * Label whose updateUI sets the background to dark gray after the look-and-feel UI installs;
 * JLabel's constructor calls updateUI, so this applies from creation.
 */
package com.borland.primetime.wizard.test;

import java.awt.Color;

import javax.swing.JLabel;

class PageTwoLabel extends JLabel
{

    public void updateUI()
    {
        super.updateUI();
        setBackground(Color.darkGray);
    }

    PageTwoLabel(TestPage2 page)
    {
    }
}
