/*
 * Runs later on the event thread to expand one tree path in the structure's tree and scroll it
 * into view; TreeRefresher schedules it for the folder it finds.
 */
package com.borland.jbuilder.node.java;

import javax.swing.tree.TreePath;

class PathExpander implements Runnable {

  private final TreePath path;

  private final TreeRefresher owner;
  public void run() {
    JavaStructure.treeOf(TreeRefresher.getStructure(owner)).expandPath(path);
    JavaStructure.treeOf(TreeRefresher.getStructure(owner)).scrollPathToVisible(path);
  }

  PathExpander(TreeRefresher owner, TreePath path) {
    this.owner = owner;
    this.path = path;
  }
}
