/*
 * Lazy tree node whose children the monitor tree builds from the tracker's virtual machine. The
 * machine is read each time createNodes is called, not at construction.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ui.LazyTreeNode;

import javax.swing.tree.TreeNode;

//  MonitorLazyNode.java

class MonitorLazyNode
  extends LazyTreeNode {

  private final MonitorTree monitorTree;
  private final DebugJavaProcessTracker tracker;

  MonitorLazyNode(final MonitorTree monitorTree, final DebugJavaProcessTracker tracker) {
    this.monitorTree = monitorTree;
    this.tracker = tracker;
  }

  public TreeNode [] createNodes() {
    return MonitorTree.buildNodesFor(monitorTree, tracker.virtualMachine());
  }

}
