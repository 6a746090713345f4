package com.borland.primetime.ide;

import javax.swing.tree.TreePath;

/**
 * Scrolls the tree to the path when run, the same as TreePathScrollTask.
 */
class TreePathScrollTaskCopy
    implements Runnable {

  private final ProjectTree tree;
  private final TreePath path;

  TreePathScrollTaskCopy(ProjectTree tree, TreePath path) {
    this.tree = tree;
    this.path = path;
  }

  public void run() {
    tree.scrollPathToVisible(path);
  }
}
