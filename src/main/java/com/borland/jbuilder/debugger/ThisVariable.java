package com.borland.jbuilder.debugger;

import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/**
 * The "this" object of a stack frame. Like StackFrameVariable it keeps the thread and frame index
 * so the frame can be fetched again once the original StackFrame is invalid.
 */
public class ThisVariable implements Variable {
  private StackFrame stackFrame;
  private int frameIndex;
  private ThreadReference thread;

  public VirtualMachine virtualMachine() {
    return thread.virtualMachine();
  }

  public Value getValue() {
    try {
      // A StackFrame turns invalid once its thread resumes. The frame is then fetched again by its
      // index.
      return stackFrame.thisObject();
    } catch (Exception e) {
      try {
        stackFrame = thread.frame(frameIndex);
        return stackFrame.thisObject();
      } catch (Exception e2) {
        // Failure yields an error value for display instead of an exception.
        return new ErrorValue(ResourceStrings.getString(406));
      }
    }
  }

  /**
   * "this" cannot be assigned.
   */
  public String setValue(Value value) {
    return ResourceStrings.getString(332);
  }

  public Type getType() {
    try {
      // This uses the saved frame without refetching it. If that frame is invalid the result is
      // null and the description is just "this".
      return stackFrame.location().declaringType();
    } catch (Exception e) {
      return null;
    }
  }

  public String getDescription() {
    Type type = getType();
    // For example "this: java.lang.Thread".
    return "this" + (type == null ? "" : ": " + type.name());
  }

  public String getKind() {
    return ResourceStrings.getString(273);
  }

  public ThisVariable(StackFrame stackFrame) {
    this.stackFrame = stackFrame;
    this.thread = stackFrame.thread();
    int index = 0;
    try {
      // frames() needs a suspended thread. On failure, or if the frame is not found (-1), index 0,
      // the top frame, is used.
      index = thread.frames().indexOf(stackFrame);
    } catch (Exception e) {
    }
    this.frameIndex = index < 0 ? 0 : index;
  }
}
