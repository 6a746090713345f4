/*
 * Walks a project tree node's children in index order. Each hasMoreElements call asks for the
 * current child count.
 */
package com.borland.primetime.ide;

import java.util.Enumeration;

class ChildEnumeration implements Enumeration {

  public Object nextElement() {
    return parent.getChildAt(index++);
  }

  public boolean hasMoreElements() {
    return index < parent.getChildCount();
  }

  // ************************************************************************

  private int index = 0;

  private ProjectTreeNode parent;

  ChildEnumeration(ProjectTree projectTree, ProjectTreeNode treeNode) {
    parent = treeNode;
  }

}
