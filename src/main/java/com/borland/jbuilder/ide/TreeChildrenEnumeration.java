/*
 * Enumerates a PackageTreeNode's children by index through getChildAt, so wrappers are created
 * only as the enumeration reaches them; the child count is re-read on each check.
 */
package com.borland.jbuilder.ide;

import java.util.Enumeration;

class TreeChildrenEnumeration implements Enumeration {
  private int index = 0;
  private PackageTreeNode parent;

  public Object nextElement() {
    return parent.getChildAt(index++);
  }

  public boolean hasMoreElements() {
    return index < parent.getChildCount();
  }

  TreeChildrenEnumeration(PackageBrowserTree tree, PackageTreeNode parent) {
    this.parent = parent;
  }

}
