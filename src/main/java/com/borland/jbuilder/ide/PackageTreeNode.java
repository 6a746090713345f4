/*
 * Tree node that wraps an IDE Node for the package browser and builds its subtree lazily. The
 * wrapped node's display children are fetched once, on first need, and cached. A PackageTreeNode
 * wrapper is created for a child only when getChildAt reaches it, so opening a branch does not
 * walk the whole tree. children() goes through getChildCount and getChildAt, so it follows the
 * same lazy path.
 */
package com.borland.jbuilder.ide;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.Node;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

class PackageTreeNode extends DefaultMutableTreeNode {
  private final PackageBrowserTree tree;
  /**
   * One slot per display child; a slot stays null until getChildAt fills it, and the same wrapper
   * is returned afterwards, which lets getIndex match by identity.
   */
  private PackageTreeNode[] childNodes;
  private Node[] displayChildren;
  private Node node;

  static Node getNode(PackageTreeNode ptn) {
    return ptn.node;
  }

  public Enumeration children() {
    return new TreeChildrenEnumeration(tree, this);
  }

  /**
   * Answers from the cache when it is filled; otherwise asks hasDisplayChildren and, when there
   * are none, caches an empty array so loadChildren later skips getDisplayChildren.
   */
  public boolean isLeaf() {
    if (displayChildren != null)
      return displayChildren.length == 0;

    if (! node.hasDisplayChildren()) {
      displayChildren = Node.EMPTY_ARRAY;
      return true;
    }
    return false;
  }

  public boolean getAllowsChildren() {
    return true;
  }

  /**
   * Compares by identity against cached wrappers, so only children already created by getChildAt
   * are found; any other node gives -1.
   */
  public int getIndex(TreeNode node) {
    for (int i = 0; i < childNodes.length; ++i) {
      if (node == childNodes[i])
        return i;
    }
    return -1;
  }

  public int getChildCount() {
    loadChildren();
    return childNodes.length;
  }

  public TreeNode getChildAt(int childIndex) {
    loadChildren();
    if (childNodes[childIndex] == null)
      childNodes[childIndex] = new PackageTreeNode(tree, displayChildren[childIndex]);

    return childNodes[childIndex];
  }

  public PackageTreeNode(PackageBrowserTree tree, Node node) {
    this.tree = tree;
    String value = node.getDisplayName();
    // Source and class files lose their last extension, so "Foo.java" shows as "Foo"; a name with
    // no dot is kept as is.
    if((node instanceof JavaFileNode) || (node instanceof ClassFileNode)) {
      int dot = value.lastIndexOf('.');
      if(dot != -1)
        value = value.substring(0, dot);
    }
    setUserObject(value);
    this.node = node;
  }

  /**
   * Children are loaded once and never refreshed, so later changes to the wrapped node's children
   * do not appear under this tree node.
   */
  private void loadChildren() {
    if (displayChildren == null) {
      displayChildren = node.getDisplayChildren();
    }
    if (childNodes == null) {
      childNodes = new PackageTreeNode[displayChildren.length];
    }
  }

}
