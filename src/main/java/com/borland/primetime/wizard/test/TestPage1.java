/*
 * Test wizard page with a title, instructions and a titled Options panel of five check boxes in
 * one column. The constructor creates the layouts, panel and boxes, then jbInit wires them
 * together; any exception from jbInit is printed, leaving the page built only as far as it got.
 */
package com.borland.primetime.wizard.test;

import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class TestPage1 extends BasicWizardPage
{

    GridLayout gridLayout;
    JCheckBox justDoItBox;
    JCheckBox sillyStuffBox;
    JCheckBox coolStuffBox;
    JCheckBox otherStuffBox;
    JCheckBox stuffBox;
    TitledBorder titledBorder;
    JPanel optionsPanel;
    BorderLayout borderLayout;

    void jbInit()
        throws Exception
    {
        titledBorder = new TitledBorder("");
        setPageTitle("Where do you want to go today?");
        setLayout(borderLayout);
        setInstructions("Fill out the following fields to enter into a wonderful sweepstakes and have a whole bunch of really crazy fun.");
        optionsPanel.setBorder(titledBorder);
        // Columns must be set before rows: a default GridLayout has 1 row and 0 columns, and
        // setRows(0) while columns are still 0 throws IllegalArgumentException. With 1 column and
        // 0 rows, the grid adds a row per box.
        gridLayout.setColumns(1);
        gridLayout.setRows(0);
        optionsPanel.setLayout(gridLayout);
        justDoItBox.setText("Just do it");
        sillyStuffBox.setText("Do the really silly stuff");
        coolStuffBox.setText("Do the really cool stuff");
        otherStuffBox.setText("Do the other stuff");
        stuffBox.setText("Do the stuff");
        titledBorder.setTitle("Options");
        add(optionsPanel, "Center");
        // Boxes show top to bottom in the order added, so "Do the stuff" comes first and "Just do
        // it" last.
        optionsPanel.add(stuffBox, null);
        optionsPanel.add(otherStuffBox, null);
        optionsPanel.add(coolStuffBox, null);
        optionsPanel.add(sillyStuffBox, null);
        optionsPanel.add(justDoItBox, null);
    }

    public TestPage1()
    {
        borderLayout = new BorderLayout();
        optionsPanel = new JPanel();
        stuffBox = new JCheckBox();
        otherStuffBox = new JCheckBox();
        coolStuffBox = new JCheckBox();
        sillyStuffBox = new JCheckBox();
        justDoItBox = new JCheckBox();
        gridLayout = new GridLayout();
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
