/*
 * Action listener that applies the look and feel named by the combo box's selected item, then
 * refreshes every component in the frame to use it.
 */
package com.borland.primetime.ui;

import com.borland.compiler.frontend.csg3ReflImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

class LookAndFeelChangeListener implements ActionListener {
  private final JComboBox comboBox;
  private final JFrame frame;

  LookAndFeelChangeListener(JComboBox comboBox, JFrame frame) {
    this.comboBox = comboBox;
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event) {
    // Any exception is caught and dropped, including a ClassCastException from a selection that is
    // not a String. A failed switch shows no message, and if setLookAndFeel throws, the frame is
    // not refreshed.
    try {
      csg3ReflImpl.setLookAndFeel((String) comboBox.getSelectedItem());
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception ex) {
    }
  }
}
