package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.node.Node;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node with a check box. Unchecking a node leaves its children's own checks alone but
 * leaves them out of the deployment.
 */
public class CheckableTreeNode extends DefaultMutableTreeNode {
  /**
   * New nodes start checked and checkable.
   */
  private boolean checked = true;
  private boolean checkable = true;
  private Node ideNode;

  public CheckableTreeNode(Object userObject) {
    super(userObject);
  }

  /** A node standing for a node of the project. */
  public CheckableTreeNode(Node ideNode) {
    // Labelled by the project node's display name; the other constructor leaves ideNode null.
    super(ideNode.getDisplayName());
    this.ideNode = ideNode;
  }

  public Node getIdeNode() {
    return ideNode;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public boolean isCheckable() {
    return checkable;
  }

  public void setCheckable(boolean checkable) {
    this.checkable = checkable;
  }

  /** Checked, and so are all its ancestors that can be checked. */
  public boolean isIncluded() {
    // Walks up to the root or to the first parent that isn't a CheckableTreeNode; nodes that can't
    // be checked never exclude.
    for (Object n = this; n instanceof CheckableTreeNode; n = ((CheckableTreeNode) n).getParent()) {
      CheckableTreeNode c = (CheckableTreeNode) n;
      if (c.isCheckable() && !c.isChecked())
        return false;
    }
    return true;
  }
}
