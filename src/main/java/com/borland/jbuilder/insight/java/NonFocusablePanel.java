package com.borland.jbuilder.insight.java;

import javax.swing.JPanel;

/**
 * A panel that is never part of focus traversal.
 */
class NonFocusablePanel extends JPanel {
  /**
   * @return false
   */
  public boolean isFocusTraversable() {
    return false;
  }
}
