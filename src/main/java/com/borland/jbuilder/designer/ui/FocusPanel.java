package com.borland.jbuilder.designer.ui;

import javax.swing.JPanel;

/**
 A JPanel which always returns true for isManagingFocus().
 */
class FocusPanel extends JPanel {
  /**
   * Returning true lets the panel handle focus keys itself.
   */
  public boolean isManagingFocus() {
    return true;
  }
}
