package com.borland.jbuilder.wizard.deployment;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A warning with a "Don't prompt for this project again" check box.
 */
class WarningDialog {
  /** 1 when the user asked not to be warned again, else 0. */
  static int showWarning(Component parent, String title, String message) {
    JPanel panel = new JPanel(new java.awt.BorderLayout(0, 6));
    // The html wrapper lets the message use tags such as <br>.
    panel.add(new JLabel("<html>" + message + "</html>"), java.awt.BorderLayout.CENTER);
    JCheckBox again = new JCheckBox(ResourceStrings.getString(16));
    panel.add(again, java.awt.BorderLayout.SOUTH);
    JOptionPane.showMessageDialog(parent, panel, title, JOptionPane.WARNING_MESSAGE);
    // The dialog is modal, so the box is read after it closes, however it was closed.
    return again.isSelected() ? 1 : 0;
  }
}
