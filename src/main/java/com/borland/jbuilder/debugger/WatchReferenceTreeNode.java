package com.borland.jbuilder.debugger;

import com.sun.jdi.ObjectReference;

/**
 * The object value of a watch; it knows the watch node that owns it, so a change of the value is
 * shown on the watch.
 */
public class WatchReferenceTreeNode extends ReferenceTreeNode {
  /**
   * The watch this value belongs to; it is set by the constructor and not changed here.
   */
  private WatchTreeNode watchNode;

  public WatchTreeNode getWatchNode() {
    return watchNode;
  }

  public WatchReferenceTreeNode(Variable var, ObjectReference val, WatchDescriptor wd, WatchTreeNode watchNode) {
    super(var, val, wd);
    this.watchNode = watchNode;
  }
}
