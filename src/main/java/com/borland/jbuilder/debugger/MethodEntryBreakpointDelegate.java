/*
 * Decides whether a method entry event hits a cross-process breakpoint node, reporting a hit when
 * it does and otherwise resuming the process.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.Method;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.MethodEntryEvent;

class MethodEntryBreakpointDelegate implements DebugEventDelegate {
  private final CrossProcessBreakpointTreeNode node;

  MethodEntryBreakpointDelegate(CrossProcessBreakpointTreeNode bp) {
    node = bp;
  }

  public void handleDebugEvent(DebugJavaProcess debugJavaProc, Event event) {
    DebugJavaProcessTracker tracker = DebugJavaProcessTracker.getCurrent();
    // This acts only when a current tracker exists and its action code is 4; in every other case
    // the event is passed through.
    if (tracker == null || tracker.getAction() != 4) {
      debugJavaProc.pendingResume();
      return;
    }
    Method method = ( (MethodEntryEvent) event).method();
    String name = method.declaringType().name();
    if (node.equalsClassName(name)) {
      // An empty method name matches any method of the class.
      if (node.getMethodName().equals("")) {
        debugJavaProc.handleBreakpointOccurred(node, node.getMessage(name));
      } else {
        // Otherwise both the method name and the full list of argument type names must match, so
        // overloads are told apart.
        if (node.getMethodName().equals(method.name()) &&
            node.getArgumentTypeNames().equals(method.argumentTypeNames())) {
          debugJavaProc.handleBreakpointOccurred(node, node.getMessage(name));
        } else {
          debugJavaProc.pendingResume();
        }
      }
    } else {
      debugJavaProc.pendingResume();
    }
  }
}
