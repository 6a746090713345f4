/*
 * Keeps all direct children of one panel enabled exactly when a check box is selected, reapplying
 * the check box state on every action event.
 */
package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

class CheckBoxEnablerListener implements ActionListener {
  private final JPanel panel;
  private final JCheckBox checkBox;

  CheckBoxEnablerListener(final JPanel panel, final JCheckBox checkBox) {
    this.panel = panel;
    this.checkBox = checkBox;
  }

  public void actionPerformed(ActionEvent e) {
    final Component[] children
      = panel.getComponents();
    for (int i = 0;
         i < children.length;
         i++) {
      // Only direct children change; components nested inside a child container keep their own
      // enabled state, because Swing's setEnabled does not cascade.
      children[i].setEnabled(checkBox
        .isSelected());
    }
  }
}
