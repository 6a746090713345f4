/*
 * Filters method-entry events for a class breakpoint. The name of the entered method's declaring
 * type is compared with the breakpoint node. On a match, the process reports the breakpoint hit
 * with a formatted message; any other entry just lets the process resume.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.event.Event;
import com.sun.jdi.event.MethodEntryEvent;

//  ClassBreakpointEventDelegate.java

class ClassBreakpointEventDelegate
  implements DebugEventDelegate {

  private final ClassBreakpointTreeNode breakpointNode;

  ClassBreakpointEventDelegate(final ClassBreakpointTreeNode breakpointNode) {
    this.breakpointNode = breakpointNode;
  }

  public void handleDebugEvent(final DebugJavaProcess debugJavaProcess, final Event event) {
    // Any event that is not a MethodEntryEvent makes this cast throw ClassCastException.
    final MethodEntryEvent methodEntryEvent = (MethodEntryEvent)event;
    final String className = methodEntryEvent.method().declaringType().name();
    if (breakpointNode.equalsClassName(className)) {
      debugJavaProcess.handleBreakpointOccurred(breakpointNode, ClassBreakpointTreeNode
        .formatMessage(breakpointNode, className));
    } else {
      // An entry into another class is not a hit, so the process is told to resume rather than
      // stop.
      debugJavaProcess.pendingResume();
    }
  }

}
