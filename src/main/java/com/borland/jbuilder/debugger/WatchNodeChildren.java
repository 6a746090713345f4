/*
 * Builds watch tree children from a flat list that alternates watch descriptor and cached
 * variable, one node per pair, evaluated in the tracker's process.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.tree.TreeNode;

class WatchNodeChildren extends LazyTreeNode {

  private final WatchTreeModel model;

  WatchNodeChildren(WatchTreeModel model) {
    this.model = model;
  }

  public TreeNode[] createNodes() {
    int nodeCount = WatchTreeModel.watchListOf(model).size();
    if (nodeCount == 0) return EMPTY_NODES;

    // a new session's views are built before its process starts: nothing to evaluate in yet
    DebugJavaProcessTracker tracker = WatchTreeModel.trackerOf(model);
    DebugJavaProcess process = tracker == null ? null : tracker.getDebugJavaProcess();
    if (process == null) return EMPTY_NODES;
    // Two entries per watch, so a list of 6 gives 3 nodes; an odd trailing entry is dropped.
    TreeNode[] children = new TreeNode[nodeCount / 2];
    for (int i = 0; i < children.length; i++) {
      WatchDescriptor watchDescriptor = (WatchDescriptor)WatchTreeModel.watchListOf(model).get(i*2);
      Variable value = (Variable)WatchTreeModel.watchListOf(model).get(i*2+1);
      children[i] = new WatchTreeNode(watchDescriptor, value, process);
      // A reference watch with no cached value resolves it through the new node; only a
      // WatchReferenceVariable result is stored back at index i*2+1 for the next build to reuse.
      if (value == null && watchDescriptor.isReferenceWatch()) {
        value = ((WatchTreeNode)children[i]).getVariable();
        if (value instanceof WatchReferenceVariable) {
          // now cache the resolved reference variable
          WatchTreeModel.watchListOf(model).set(i * 2 + 1, value);
        }
      }
    }
    return children;
  }

}
