/*
 * Per-node step of a for-each action that turns on each enableable breakpoint across all
 * processes.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;

class EnableAllBreakpointsAction extends ForEachNodeAction {

  private final DebugJavaProcessTracker tracker;

  EnableAllBreakpointsAction(DebugJavaProcessTracker tracker, DebugTree tree, JBProject project, String text, String shortDescription) {
    super(tree, project, text, shortDescription);
    this.tracker = tracker;
  }

  public void actionForEachNode(DebugTreeNode treeNode) {
    BreakpointTreeNode node = (BreakpointTreeNode)treeNode;
    // Without a tracker, enableability is checked against a null VM; nodes that fail the check are
    // skipped, not disabled.
    if (node.isEnableable(tracker != null ? tracker.virtualMachine() : null)) {
      node.enableBreakpointAllProcesses(true);
    }
  }

}
