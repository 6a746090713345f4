/*
 * Decides whether a method-entry event hits a method breakpoint. The class name, the method name
 * and the argument type names must all match the node. A hit is reported to the process with the
 * node's message; anything else resumes the process.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.Method;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.MethodEntryEvent;

//  MethodBreakpointEventDelegate.java

class MethodBreakpointEventDelegate
  implements DebugEventDelegate {

  private final MethodBreakpointTreeNode breakpointNode;

  MethodBreakpointEventDelegate(final MethodBreakpointTreeNode breakpointNode) {
    this.breakpointNode = breakpointNode;
  }

  public void handleDebugEvent(final DebugJavaProcess debugJavaProcess, final Event event) {
    final MethodEntryEvent methodEntryEvent = (MethodEntryEvent)event;
    final Method method = methodEntryEvent.method();
    final String className = method.declaringType().name();
    // The overload is picked by equals between the node's argument type names and the JDI list for
    // the entered method, so a same-named method with other parameters does not stop.
    if (breakpointNode.equalsClassName(className) && MethodBreakpointTreeNode.methodNameOf(breakpointNode).equals(method
      .name()) && breakpointNode.getArgumentTypeNames().equals(method.argumentTypeNames())) {
      debugJavaProcess.handleBreakpointOccurred(breakpointNode, breakpointNode.getMessage(className));
    } else {
      debugJavaProcess.pendingResume();
    }
  }

}
