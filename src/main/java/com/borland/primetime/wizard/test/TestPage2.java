/*
 * Test page using the complex page style, with a centered label filling a BorderLayout. The label
 * is a PageTwoLabel created in the constructor, and an exception from jbInit is printed, not
 * rethrown.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class TestPage2 extends BasicWizardPage
{

    JLabel label;
    BorderLayout borderLayout;

    void jbInit()
        throws Exception
    {
        // The complex page style is the only thing that sets this page apart from TestPage3.
        setPageStyle(STYLE_COMPLEX);
        label.setText("Component layout area");
        label.setBackground(Color.darkGray);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        setLayout(borderLayout);
        add(label, "Center");
    }

    public TestPage2()
    {
        borderLayout = new BorderLayout();
        // jbInit dereferences label and borderLayout, so both are created before it runs.
        label = new PageTwoLabel(this);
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
