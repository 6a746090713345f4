/*
 * Handles an exception event for an exception breakpoint by reporting a breakpoint hit for its
 * node. The message is built from the node and the thrown exception, and the event must be an
 * ExceptionEvent.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.event.Event;
import com.sun.jdi.event.ExceptionEvent;

/**
 *  Event delegate for handling exception events.
 *
 */

class ExceptionBreakpointHitDelegate implements DebugEventDelegate {
  private final ExceptionBreakpointTreeNode node;

  ExceptionBreakpointHitDelegate(ExceptionBreakpointTreeNode node) {
    this.node = node;
  }

  public void handleDebugEvent(DebugJavaProcess debugJavaProc, Event event) {
    debugJavaProc.handleBreakpointOccurred(
        this.node,
        ExceptionBreakpointTreeNode.getExceptionMessage(node, (ExceptionEvent) event));
  }
}
