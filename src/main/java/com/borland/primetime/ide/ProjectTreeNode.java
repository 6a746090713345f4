/*
 * Tree node wrapping one Node. Its children are fetched from the Node's display children the first
 * time they are needed, under a wait cursor on the owning tree. Child tree nodes are built one at
 * a time on first access by index, and each registers itself in the tree's Node map. Until
 * children are loaded, leaf status comes from a cached hasDisplayChildren check. resetChildren
 * discards these caches so the next access reloads them, and the static setters let other classes
 * in the package replace them directly.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.ui.MergeTreeNode;
import com.borland.primetime.util.WaitCursor;

import java.util.Enumeration;

import javax.swing.tree.TreeNode;

class ProjectTreeNode extends MergeTreeNode {
  private final ProjectTree tree;
  private Node node;
  private Node[] displayChildren;
  private ProjectTreeNode[] childNodes;
  private boolean leaf;
  private boolean leafChecked;

  static Node getNode(ProjectTreeNode projectTreeNode) {
    return projectTreeNode.node;
  }


  static Node[] setDisplayChildren(ProjectTreeNode projectTreeNode, Node[] node) {
    return projectTreeNode.displayChildren = node;
  }

  static ProjectTreeNode[] setChildNodes(ProjectTreeNode projectTreeNode, ProjectTreeNode[] treeNode) {
    return projectTreeNode.childNodes = treeNode;
  }

  static boolean setLeafChecked(ProjectTreeNode projectTreeNode, boolean check) {
    return projectTreeNode.leafChecked = check;
  }

  public Enumeration children() {
    loadChildren();
    return new ChildEnumeration(this.tree, this);
  }

  /**
   * Before loading, leaf holds the cached hasDisplayChildren result, so isLeaf is true exactly
   * when the Node reports no display children; after loading, it checks the loaded count.
   */
  public boolean isLeaf() {
    if (displayChildren == null) {
      if (!leafChecked) {
        this.leaf = node.hasDisplayChildren();
        leafChecked = true;
      }
      return !this.leaf;
    }
    return displayChildren.length == 0;
  }

  public boolean getAllowsChildren() {
    return true;
  }

  /**
   * Compares by identity against the children built so far; a child not yet built, or a node from
   * elsewhere, gives -1.
   */
  public int getIndex(TreeNode node) {
    if (childNodes != null)
      for (int i = 0; i < childNodes.length; i++)
        if (node == childNodes[i]) return i;

    return -1;
  }

  public int getChildCount() {
    loadChildren();
    return (childNodes != null ? childNodes.length : 0);
  }

  /**
   * Builds the child at index on first request and sets this node as its parent; an index outside
   * the loaded children throws ArrayIndexOutOfBoundsException.
   */
  public TreeNode getChildAt(int index) {
    loadChildren();
    if (childNodes[index] == null) {
      childNodes[index] = new ProjectTreeNode(this.tree, displayChildren[index]);
      ((MergeTreeNode) childNodes[index]).setParent(this);
    }
    return childNodes[index];
  }

  public ProjectTreeNode(ProjectTree tree, Node node) {
    super(node.getDisplayName());
    this.tree = tree;
    this.node = node;
    // Registering here lets the tree find this node by its Node; a later tree node for the same
    // Node replaces the entry.
    tree.treeNodesByNode.put(node, this);
  }

  private void loadChildren() {
    if (displayChildren == null) {
      WaitCursor wc = new WaitCursor(this.tree);
      try {
        wc.set();
        displayChildren = node.getDisplayChildren();
      }
      finally {
        // Restored in finally, so the cursor comes back even when getDisplayChildren throws.
        wc.restore();
      }
    }

    // Slots start out null and are filled by getChildAt; if getDisplayChildren returned null,
    // childNodes stays null and getChildCount reports 0.
    if (childNodes == null && displayChildren != null)
      childNodes = new ProjectTreeNode[displayChildren.length];
  }

  public String toString() {
    return node.getDisplayName();
  }

  /**
   * Drops the cached children and leaf check; child tree nodes built earlier stay in the tree's
   * map until replaced.
   */
  public void resetChildren() {
    displayChildren = null;
    childNodes = null;
    leaf = false;
    leafChecked = false;
  }

  /**
   * The long display name identifies this node in saved expansion paths.
   */
  public String getStringForPath() {
    return node.getLongDisplayName();
  }
}
