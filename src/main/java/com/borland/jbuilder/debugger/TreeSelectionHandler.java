/*
 * Selection listener that notifies the last-selected debug tree node, passing it the tree's
 * tracker.
 */
package com.borland.jbuilder.debugger;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler implements TreeSelectionListener {

  private final DebugTree tree;

  TreeSelectionHandler(DebugTree tree) {
    this.tree = tree;
  }

  public void valueChanged(TreeSelectionEvent e) {
    Object selectedNode = tree.getLastSelectedPathComponent();
    // Nodes of other types, and a cleared selection (null), are ignored.
    if (selectedNode instanceof DebugTreeNode) {
      ((DebugTreeNode)selectedNode).nodeSelected(tree.tracker);
    }
  }

}
