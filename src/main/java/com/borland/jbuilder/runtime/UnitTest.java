/*
 * Provides a small standalone window for trying out process runs. The user enters a class name and
 * presses Run, and each run opens its own output tab in the tabbed pane. Components are created in
 * the constructor before layoutComponents places them with GridBag constraints. Any exception from
 * layout is printed rather than thrown, so the frame is still returned.
 */
package com.borland.jbuilder.runtime;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class UnitTest extends JFrame {
    JTabbedPane tabbedPane;
    JButton runButton;
    GridBagLayout layout;
    JTextField classNameField = new JTextField();
   JLabel classLabel = new JLabel();

    void runTest(ActionEvent e) {
        // The new tab starts its process and adds itself to the tabbed pane in its own
        // constructor, so no reference needs to be kept.
        RunProcessTab test = new RunProcessTab(this, classNameField.getText(), tabbedPane);
    }

    private void layoutComponents() throws Exception {
        classLabel.setText("Class:");
        runButton.setText("Run");
        runButton.addActionListener(new UnitTestActionListener(this));

        this.addWindowListener(new ExitOnCloseListener());
        // layout must already be created by the constructor before this method runs. The label,
        // field and button share row 0, with the field taking all extra width. The tabbed pane
        // spans all three columns of row 1 and takes the remaining space.
        getContentPane().setLayout(layout);
    this.setSize(new Dimension(400, 300));
    this.setTitle("Frame Title");
        getContentPane().add(classLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        getContentPane().add(classNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 0, 8), 330, 0));
        getContentPane().add(runButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 0, 0, 8), 0, 0));
        getContentPane().add(tabbedPane, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(8, 8, 8, 8), 0, 0));
    }

    public UnitTest() {
        // layout, runButton and tabbedPane are created here, before layoutComponents uses them.
        // The field and label are created by their field initializers.
        layout = new GridBagLayout();
        runButton = new JButton();
        tabbedPane = new JTabbedPane();
        try {
            layoutComponents();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        UnitTest frame = new UnitTest();
        // pack() recalculates the size from the preferred sizes, replacing the 400 by 300 set
        // during layout.
        frame.pack();
        frame.setVisible(true);
    }
}
