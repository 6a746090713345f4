package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.jot.JotMethod;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node for one method, shown as its name and parameters
 */
class MethodNode extends DefaultMutableTreeNode {
  JotMethod method;
  String displayText;

  public JotMethod getMethod() {
    return method;
  }

  /**
   * The display text, name(parameters), is also matched against the abstract-method map keys in
   * getSelectedMethods.
   */
  public Object getUserObject() {
    return displayText;
  }

  /** The text the tree shows for the node. */
  public String toString() {
    return displayText;
  }

  public MethodNode(JotMethod method) {
    this.method = method;
    displayText = method.getName() + "("
       + MethodCollector.describe(method, false, true)
       + ")";
  }
}
