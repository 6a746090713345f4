/*
 * Message text area styled to look like a label: plain label font and colours, no border, not
 * editable, wrapping at word boundaries and never taking focus.
 */
package com.borland.primetime.ide;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

class WaitMessageTextArea extends JTextArea {

  WaitMessageTextArea(WaitMessageWindow window) {
  }

  /**
   * Runs again on each look-and-feel change, so the label styling replaces the text area defaults
   * every time.
   */
  public void updateUI() {
    super.updateUI();
    Font font = UIManager.getFont("Label.font");
    this.setFont(new Font(font.getName(),Font.PLAIN,font.getSize()));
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
