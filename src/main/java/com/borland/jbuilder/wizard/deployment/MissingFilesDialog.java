package com.borland.jbuilder.wizard.deployment;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Tells the user which required classes or files could not be found and so stay out of the
 * deployment.
 */
class MissingFilesDialog {
  /**
   * missing must not be null; NodeCollector.getMissing returns null when nothing is missing.
   */
  static void showDialog(Component parent, String title, ArrayList missing) {
    JPanel panel = new JPanel(new java.awt.BorderLayout(0, 6));
    panel.add(new JLabel("<html>" + ResourceStrings.getString(37) + "<br>" +
                         ResourceStrings.getString(38) + "</html>"), java.awt.BorderLayout.NORTH);
    // Each item is shown through its toString.
    JScrollPane scroll = new JScrollPane(new JList(missing.toArray()));
    // The fixed size makes a long list scroll instead of enlarging the dialog.
    scroll.setPreferredSize(new java.awt.Dimension(400, 160));
    panel.add(scroll, java.awt.BorderLayout.CENTER);
    JOptionPane.showMessageDialog(parent, panel, title, JOptionPane.WARNING_MESSAGE);
  }
}
