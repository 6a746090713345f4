/*
 * Read-only, word-wrapping text area styled with the look and feel's label font and colors, so
 * wrapped text reads like a label and is skipped by focus traversal.
 */
package com.borland.jbuilder.wizard.migration;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

class LabelStyleTextArea extends JTextArea {
  public void updateUI() {
    // The styling runs after super.updateUI so that a look-and-feel change does not bring back the
    // text-area defaults.
    super.updateUI();
    Font labelFont = UIManager.getFont("Label.font");
    this.setFont(new Font(labelFont.getName(), Font.PLAIN, labelFont.getSize()));
    this.setEditable(false);
    this.setBorder(null);
    this.setBackground(UIManager.getColor("Label.background"));
    this.setForeground(UIManager.getColor("Label.foreground"));
    this.setLineWrap(true);
    this.setWrapStyleWord(true);
    this.setRequestFocusEnabled(false);
  }

  public boolean isFocusTraversable() {
    return false;
  }
}
