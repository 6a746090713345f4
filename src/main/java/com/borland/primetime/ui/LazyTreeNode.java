package com.borland.primetime.ui;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.swing.tree.TreeNode;

/**
 * A tree node whose children are made only when they are first asked for, by createNodes.
 * setNodes gives the children directly; reset drops them so they are made again.
 */
public class LazyTreeNode implements TreeNode {
  public static final TreeNode[] EMPTY_NODES = new TreeNode[0];

  protected TreeNode parent;
  protected TreeNode[] nodes;

  public LazyTreeNode() {
  }

  public LazyTreeNode(TreeNode parent) {
    this.parent = parent;
  }

  /**
   * Makes the children; called the first time they are needed.  The default has none.
   */
  public TreeNode[] createNodes() {
    return EMPTY_NODES;
  }

  public TreeNode[] getNodes() {
    // createNodes runs once, and its result is kept until resetNodes.
    if (nodes == null)
      setNodes(createNodes());
    return nodes;
  }

  /**
   * Sets the children; those that are LazyTreeNodes get this node as their parent.
   */
  public void setNodes(TreeNode[] newNodes) {
    // A null is treated as no children, so nodes is never null after this. A non-null nodes is
    // what marks the node as loaded.
    nodes = newNodes != null ? newNodes : EMPTY_NODES;
    for (int i = 0; i < nodes.length; i++) {
      // Other TreeNode types keep the parent they already have.
      if (nodes[i] instanceof LazyTreeNode)
        ((LazyTreeNode)nodes[i]).parent = this;
    }
  }

  /**
   * True once the children have been made or given.
   */
  public boolean isLoaded() {
    return nodes != null;
  }

  /**
   * Drops the children, so the next request makes them again.
   */
  public void resetNodes() {
    // Dropped children still point to this node as their parent.
    nodes = null;
  }

  /**
   * Brings the node up to date; the default drops its children (see resetNodes).
   */
  public void reset() {
    resetNodes();
  }

  public void setParent(TreeNode parent) {
    this.parent = parent;
  }

  public TreeNode getParent() {
    return parent;
  }

  public TreeNode getChildAt(int index) {
    // Loads the children. An index out of range throws ArrayIndexOutOfBoundsException.
    return getNodes()[index];
  }

  public int getChildCount() {
    return getNodes().length;
  }

  public int getIndex(TreeNode node) {
    TreeNode[] children = getNodes();
    for (int i = 0; i < children.length; i++)
      if (children[i] == node)
        return i;
    return -1;
  }

  public boolean getAllowsChildren() {
    // Always true, so a node that is not loaded can still show as expandable.
    return true;
  }

  /**
   * A node is a leaf only once it is known to have no children, so showing a node does not make
   * its children.
   */
  public boolean isLeaf() {
    return nodes != null && nodes.length == 0;
  }

  public Enumeration children() {
    // Walks the array as it is now. A reset during the walk does not change what is returned.
    final TreeNode[] children = getNodes();
    return new Enumeration() {
      int index;

      public boolean hasMoreElements() {
        return index < children.length;
      }

      public Object nextElement() {
        if (index >= children.length)
          throw new NoSuchElementException();
        return children[index++];
      }
    };
  }
}
