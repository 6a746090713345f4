/*
 * Test page with one centered label filling a BorderLayout, in the page's default style. The
 * constructor builds the PageThreeLabel and the layout, then jbInit configures them; any exception
 * it throws is printed.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class TestPage3 extends BasicWizardPage
{

    JLabel label;
    BorderLayout borderLayout;

    void jbInit()
        throws Exception
    {
        label.setText("Component layout area");
        label.setBackground(Color.darkGray);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        setLayout(borderLayout);
        add(label, "Center");
    }

    public TestPage3()
    {
        borderLayout = new BorderLayout();
        label = new PageThreeLabel(this);
        try
        {
            jbInit();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
