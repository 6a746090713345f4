package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;

/**
 * Watch node whose popup menu is taken from the tree node it wraps.
 */
class WrappedWatchTreeNode extends WatchTreeNode {

  /**
   * Uses the wrapped node's popup menu instead of a watch node menu.
   */
  public ActionGroup getPopupActionGroup(DebugJavaProcessTracker tracker, DebugTree tree) {
    return getWrappedTreeNode().getPopupActionGroup(tracker, tree);
  }

  public WrappedWatchTreeNode(WatchDescriptor watch, Variable var, DebugJavaProcess process) {
    super(watch, var, process);
  }

}
