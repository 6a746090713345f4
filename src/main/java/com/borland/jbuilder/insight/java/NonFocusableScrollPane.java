/*
 * Scroll pane that reports itself as never focus traversable.
 */
package com.borland.jbuilder.insight.java;

import javax.swing.JScrollPane;

class NonFocusableScrollPane extends JScrollPane {
  /**
   * @return false
   */
  public boolean isFocusTraversable() {
    return false;
  }
}
