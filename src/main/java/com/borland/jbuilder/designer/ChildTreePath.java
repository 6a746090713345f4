/*
 * A TreePath built by appending one last component to an existing parent path.
 */
package com.borland.jbuilder.designer;

import javax.swing.tree.TreePath;

class ChildTreePath
    extends TreePath {
  public ChildTreePath(TreePath parent, Object lastPathComponent) {
    super(parent, lastPathComponent);
  }

}
