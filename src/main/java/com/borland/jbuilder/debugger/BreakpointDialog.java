/*
 * Shows the BreakpointTree it is given inside a modal dialog with Close and Help buttons. Close
 * serves as both the default and the cancel button. A key listener on the tree also closes the
 * dialog when Escape is pressed while the tree has focus.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class BreakpointDialog
    extends DefaultDialog
    implements KeyListener, ActionListener {

    private JButton helpButton;
    private JButton closeButton;
    private ButtonStrip buttonStrip = new ButtonStrip();
    /**
     * The caller owns this tree. The dialog only wraps it in a scroll pane and adds its own key
     * listener to it.
     */
    private BreakpointTree breakpointTree;

    public BreakpointDialog(Component parent, BreakpointTree tree) {
        super(parent, ResourceStrings.getString(85), true);
        closeButton = new JButton(ResourceStrings.getString(124));
        helpButton = new JButton(ResourceStrings.getString(228));

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        breakpointTree = tree;

        try {
            jbInit();
            pack();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void keyReleased(KeyEvent event) {}

    public void keyTyped(KeyEvent event) {}

    /**
     * Lets Escape close the dialog even when the tree has focus and consumes the key.
     */
    public void keyPressed(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
            closeDialog();
    }

    public void actionPerformed(ActionEvent event) {

        Object source = event.getSource();

        if (source == closeButton)
            closeDialog();
        else if (source == helpButton)
            showHelp();
    }

    private void showHelp() {
        JBuilderHelp.TOPIC_DBreakpoints.show(this);
    }

    private void closeDialog() {
        // Hidden first, then disposed, so that a modal setVisible(true) call returns before the
        // window's resources are released.
        setVisible(false);
        dispose();
    }

    public void jbInit() throws Exception {
        getContentPane().setLayout(new BorderLayout());
        setDefaultButton(closeButton);
        setCancelButton(closeButton);
        setHelpButton(helpButton);

        helpButton.addActionListener(this);
        closeButton.addActionListener(this);
        buttonStrip.add(closeButton);
        buttonStrip.add(helpButton);

        // A preferred size of 550 by 200 sets the tree area's size when the dialog is packed.
        JScrollPane pane = new JScrollPane(breakpointTree);
        pane.setPreferredSize(new Dimension(550, 200));
        breakpointTree.addKeyListener(this);
        JPanel panel = new JPanel(new BorderLayout());

        panel.setBorder(new EmptyBorder(8, 8, 4, 8));
        panel.add(pane, BorderLayout.CENTER);

        getContentPane().add(panel, BorderLayout.CENTER);
        // A small border keeps the button strip off the dialog's edges, to match the padding
        // around the tree.
        buttonStrip.setBorder(new EmptyBorder(0, 3, 3, 3));
        getContentPane().add(buttonStrip, BorderLayout.SOUTH);
    }
}
