/*
 * Dispatches a debug event for one line breakpoint by handing the node and its breakpoint data to
 * the process, then calls checkFileName with null on the node.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.event.Event;

class BreakpointOccurredDelegate implements DebugEventDelegate {

  private final LineBreakpointTreeNode breakpointNode;

  BreakpointOccurredDelegate(LineBreakpointTreeNode breakpointNode) {
    this.breakpointNode = breakpointNode;
  }

  public void handleDebugEvent(DebugJavaProcess process, Event event) {
    process.handleBreakpointOccurred(breakpointNode, LineBreakpointTreeNode.getBreakpointData(breakpointNode));
    breakpointNode.checkFileName(null);
  }

}
