/*
 * Message-view header label that takes the tree's background and foreground colours, an etched
 * border and opacity. These are reapplied in updateUI, so they survive a look-and-feel change.
 */
package com.borland.primetime.ide;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.UIManager;

class MessageHeaderLabel extends JLabel {

  MessageHeaderLabel(MessageView messageView, String text, int horizontalAlignment) {
    super(text, horizontalAlignment);
  }

  public void updateUI() {
    super.updateUI();
    setBackground(UIManager.getColor("Tree.background"));
    setForeground(UIManager.getColor("Tree.foreground"));
    setBorder(BorderFactory.createEtchedBorder());
    setOpaque(true);
  }
}
