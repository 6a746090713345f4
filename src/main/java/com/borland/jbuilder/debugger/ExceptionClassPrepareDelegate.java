/*
 * Waits for the exception class named by an exception breakpoint to be prepared in the target VM,
 * then attaches the exception request for that class. Prepare events for other classes are passed
 * through, and the process is resumed in every case.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ClassType;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;

/**
 *  Event delegate that handles class prepare events for exception breakpoints.
 *
 */

class ExceptionClassPrepareDelegate implements DebugEventDelegate {
  private final ExceptionBreakpointTreeNode node;

  ExceptionClassPrepareDelegate(ExceptionBreakpointTreeNode node) {
    this.node = node;
  }

  public void handleDebugEvent(DebugJavaProcess debugJavaProc, Event event) {
    ClassPrepareEvent ce = (ClassPrepareEvent) event;
    if (ce.referenceType().name().equals(
        ExceptionBreakpointTreeNode.getExceptionClassName(this.node))) {
      try {
        ClassType clazz = (ClassType) ce.referenceType();
        // Unless the node asks to keep it, the class prepare request is deleted from the VM and
        // dropped from the node. Failures here are ignored, so the exception request below is
        // still added.
        if (!ExceptionBreakpointTreeNode.keepClassPrepareRequest(node)) {
          try {
            VirtualMachine vm = event.request().
                virtualMachine();
            vm.eventRequestManager().deleteEventRequest(event.request());
            this.node.removeClassPrepareRequest(vm);
          } catch (Exception ex) {
          }
        }
        this.node.addExceptionRequest(clazz);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // This runs for matching and non-matching classes alike, so the VM is not left suspended by
    // this event.
    debugJavaProc.pendingResume();
  }
}
