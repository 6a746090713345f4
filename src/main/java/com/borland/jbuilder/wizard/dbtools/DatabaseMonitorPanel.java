/*
 * Extends a JDBC monitor panel with a log-size button and a help button in the inherited button
 * row. The panel is owned by either a frame or a dialog, chosen by the constructor, and that owner
 * becomes the parent and anchor of the LogSizeDialog. Clicks on the two new buttons are handled
 * here, and every other event goes to the superclass. F1 help is bound only when a frame owns the
 * panel.
 */
package com.borland.jbuilder.wizard.dbtools;

import com.borland.jbcl.sql.monitor.MonitorPanel;
import com.borland.jbuilder.JBuilderHelp;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

//
// Create a panel for a Frame or Dialog
//
class DatabaseMonitorPanel extends MonitorPanel {

    JButton helpButton = new JButton(DbToolsResources.getString(12));
    JButton configButton = new JButton(DbToolsResources.getString(20));

    private JFrame frame = null;
    private JDialog dialog = null;

    void showHelp() {
        JBuilderHelp.TOPIC_DJDBCMonitor.show(helpButton);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == helpButton)
            showHelp();
        else if (e.getSource() == configButton) {
            LogSizeDialog dlg;
            // Each constructor sets only one owner field, so the dialog is used when present and
            // the frame otherwise.
            if (dialog != null) {
                dlg = new LogSizeDialog(this, dialog);
                dlg.setLocationRelativeTo(dialog);
            }
            else {
                dlg = new LogSizeDialog(this, frame);
                dlg.setLocationRelativeTo(frame);
            }
            dlg.show();
        }
        else
            super.actionPerformed(e);

    }

    private void initLayout() {
        // Widens the inherited grid to three columns before the two extra buttons are added.
        gridLayout.setColumns(3);
        buttonPanel.add(configButton);
        buttonPanel.add(helpButton);

        configButton.addActionListener(this);
        helpButton.addActionListener(this);

        // The text area asks for a third of the screen each way, e.g. 1920x1080 gives 640x360.
        int reduce = 3;
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        textArea.setPreferredSize(new Dimension(size.width / reduce,
                                                size.height / reduce));

        configButton.setMnemonic(DbToolsResources.getString(21).charAt(0));

        // The forwarder is used only for the F1 binding below, so a panel hosted in a dialog gets
        // no F1 shortcut from this method.
        MonitorActionForwarder forwarder = new MonitorActionForwarder(this);

        // register F1 on the frame's root pane
        if (frame != null)
            frame.getRootPane()
                .registerKeyboardAction(forwarder, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                                        JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * The owner field must be set before initLayout, which reads frame to decide on the F1
     * binding.
     */
    public DatabaseMonitorPanel(JFrame frame) {
        this.frame = frame;
        initLayout();
    }

    public DatabaseMonitorPanel(JDialog dialog) {
        this.dialog = dialog;
        initLayout();
    }
}
