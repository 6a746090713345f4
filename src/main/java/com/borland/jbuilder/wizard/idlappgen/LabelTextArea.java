/*
 * Read-only, borderless text area that takes the look and feel's label font in plain style, its
 * label colours and word wrapping, so wrapped text shows like a label. The styling is reapplied in
 * updateUI so it survives look-and-feel changes, and the component stays out of focus traversal.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

class LabelTextArea extends JTextArea {
  LabelTextArea(DialogOverWrite owner) {}

  public void updateUI() {
    super.updateUI();
    Font font = UIManager.getFont("Label.font");
    setFont(new Font(font.getName(), Font.PLAIN, font.getSize()));
    setEditable(false);
    setBorder(null);
    setBackground(UIManager.getColor("Label.background"));
    setForeground(UIManager.getColor("Label.foreground"));
    setLineWrap(true);
    setWrapStyleWord(true);
    setRequestFocusEnabled(false);
  }

  public boolean isFocusTraversable() {
    return false;
  }
}
