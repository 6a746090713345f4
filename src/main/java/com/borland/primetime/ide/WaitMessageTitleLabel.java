/*
 * Title label that shows its look-and-feel font in bold, reapplied on each look-and-feel change.
 */
package com.borland.primetime.ide;

import java.awt.Font;

import javax.swing.JLabel;

class WaitMessageTitleLabel extends JLabel {

  WaitMessageTitleLabel(WaitMessageWindow window) {
  }

  public void updateUI() {
    super.updateUI();
    Font font = this.getFont();
    this.setFont(new Font(font.getName(),Font.BOLD,font.getSize()));
  }

}
