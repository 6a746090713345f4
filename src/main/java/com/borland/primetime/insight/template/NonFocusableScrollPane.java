package com.borland.primetime.insight.template;

import javax.swing.JScrollPane;

/**
 * Scroll pane that focus traversal passes over.
 */
class NonFocusableScrollPane extends JScrollPane {

  /*
   *  Returns false, so that focus traversal policy
   *  skips this component immeditately.
   */
  public boolean isFocusTraversable() {
    return false;
  }

}
