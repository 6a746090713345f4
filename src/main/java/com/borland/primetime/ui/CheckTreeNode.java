package com.borland.primetime.ui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a CheckTree: a text and, when it can be checked, a check box.
 */
public class CheckTreeNode extends DefaultMutableTreeNode {
  private String text;
  private boolean checkable;
  private boolean checked;

  public CheckTreeNode(String text, boolean checkable) {
    // The user object is kept the same as the text. ChildNodeComparator orders nodes by their user
    // objects.
    super(text);
    this.text = text;
    this.checkable = checkable;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
    // This keeps the user object in step with the text for ChildNodeComparator.
    setUserObject(text);
  }

  public boolean isCheckable() {
    return checkable;
  }

  public boolean isChecked() {
    return checked;
  }

  /**
   * The tree is not notified here. CheckTree.toggle does that.
   */
  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public String toString() {
    return text;
  }
}
