/*
 * Scrolls one path of a project tree into view when run, holding the tree and the path until then.
 */
package com.borland.primetime.ide;

import javax.swing.tree.TreePath;

class TreePathScrollTask
    implements Runnable {

  private final ProjectTree tree;
  private final TreePath path;

  TreePathScrollTask(ProjectTree tree, TreePath path) {
    this.tree = tree;
    this.path = path;
  }

  public void run() {
    tree.scrollPathToVisible(path);
  }
}
