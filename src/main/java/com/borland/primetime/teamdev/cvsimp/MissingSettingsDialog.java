/*
 * Modal dialog with four stacked rows: a heading, a message, a checkbox and an OK button. Pressing
 * OK goes through DialogDismissListener to dismiss, which stores the checkbox choice in
 * CVSRunner.neverShowDialogAgain and then disposes the dialog.
 */
package com.borland.primetime.teamdev.cvsimp;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Displays a message that one or more CVS repository settings of the
 * project are incomplete, with an option to never show it again.
 * 
 */
public class MissingSettingsDialog extends com.borland.primetime.ui.DefaultDialog {
    JPanel panel = new JPanel();

    /**
     * Only a checked box changes the stored flag, and only to true. An unchecked box leaves it as
     * it was.
     */
    void dismiss(ActionEvent e) {
        if (this.neverShowCheckBox.isSelected()) {
            CVSRunner.neverShowDialogAgain.setBoolean(true);
        }
        this.dispose();
    }

    GridBagLayout layout = new GridBagLayout();
    JLabel headingLabel = new JLabel();
    JLabel messageLabel = new JLabel();
    JCheckBox neverShowCheckBox = new JCheckBox();
    JButton okButton = new JButton();

    void initComponents() throws Exception {
        panel.setLayout(layout);
        headingLabel.setText(MessageCatalog.text(140));
        messageLabel.setText(MessageCatalog.text(146));
        neverShowCheckBox.setText(MessageCatalog.text(136));
        // The mnemonic is the first character of the catalog string.
        neverShowCheckBox.setMnemonic(MessageCatalog.text(135).
                                      charAt(0));
        okButton.setText(MessageCatalog.text(139));
        okButton.addActionListener(new DialogDismissListener(this));

        this.getContentPane().add(panel);
        // One column of rows 0-3. The labels and checkbox anchor top-left and OK anchors
        // bottom-right. The 20-pixel top inset separates the checkbox from the message.
        panel.add(headingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 5, 10), 0, 0));
        panel.add(messageLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 5, 10), 0, 0));
        panel.add(neverShowCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(20, 10, 5, 10), 0, 0));
        panel.add(okButton, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 10, 10), 0, 0));

        // Pressing Enter activates OK, and so dismisses the dialog the same way.
        this.setDefaultButton(okButton);
    }

    public MissingSettingsDialog() {
        // The dialog is modal, owned by the active browser, with a title from the catalog.
        super(Browser.getActiveBrowser(), MessageCatalog.text(93), true);
        try {
            initComponents();
            // Packing after initComponents sizes the dialog to the added components. If setup
            // throws, the trace is printed and the dialog is still constructed.
            this.pack();
            super.setAutoCenter(true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
