/*
 * Handles class-prepare events for a line breakpoint. When the prepared class's name matches the
 * breakpoint's class name, it places the breakpoint request on that class at the node's line. The
 * process is then resumed whether or not the class matched.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ReferenceType;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;

class ClassPrepareDelegate implements DebugEventDelegate {

  private final LineBreakpointTreeNode breakpointNode;

  ClassPrepareDelegate(LineBreakpointTreeNode breakpointNode) {
    this.breakpointNode = breakpointNode;
  }

  public void handleDebugEvent(DebugJavaProcess process, Event event) {
    ClassPrepareEvent classPrepareEvent = (ClassPrepareEvent)event;
    ReferenceType classType = classPrepareEvent.referenceType();
    if (classType.name().equals(LineBreakpointTreeNode.getClassName(breakpointNode))) {
      // no longer need class prepare request
      if (!LineBreakpointTreeNode.isPrepareOnce(breakpointNode)) {
        try {
          VirtualMachine vm = event.request().virtualMachine();
          vm.eventRequestManager().deleteEventRequest(event.request());
          breakpointNode.removeClassPrepareRequest(vm);
        }
        catch (Exception e) {
        }
      }
      breakpointNode.addBreakpointRequest(classType,breakpointNode.getLine());
    }
    // Runs for every class-prepare event, matching or not.
    process.pendingResume();
  }

}
