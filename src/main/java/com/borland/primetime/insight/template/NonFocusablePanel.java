package com.borland.primetime.insight.template;

import javax.swing.JPanel;

/**
 * Panel that focus traversal passes over.
 */
class NonFocusablePanel extends JPanel {

  /*
   *  Returns false, so that focus traversal policy
   *  skips this component immeditately.
   */
  public boolean isFocusTraversable() {
    return false;
  }

}
