package com.borland.jbuilder.designer.ui;

import javax.swing.JPanel;
import javax.swing.UIManager;

/** A panel painted with the tree background color. */
class TreeBackgroundPanel extends JPanel {
  /**
   * Returning true lets the panel handle focus keys itself.
   */
  public boolean isManagingFocus() {
    return true;
  }

  public void updateUI() {
    super.updateUI();
    // Reset on every look and feel change so the color follows the current tree background.
    setBackground(UIManager.getColor("Tree.background"));
  }
}
