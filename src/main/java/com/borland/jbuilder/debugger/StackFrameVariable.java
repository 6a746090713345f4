/*
 * Gives the debugger read and write access to one local variable of a stack frame, keeping the
 * thread and the frame's index so the frame can be fetched again when the held StackFrame fails.
 * getValue and setValue each try once, refresh the frame on any exception, and try a second time;
 * only a second failure becomes an ErrorValue or a message string.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.InvalidStackFrameException;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

public class StackFrameVariable implements Variable {
   private StackFrame stackFrame;
   private int frameIndex;
   private LocalVariable localVariable;
   private ThreadReference thread;

   public VirtualMachine virtualMachine() {
      VirtualMachine vm = stackFrame.virtualMachine();
      // if frame no longer valid then try refreshing the stack frame
      if (vm == null) {
         refreshFrame();
         vm = stackFrame.virtualMachine();
      }
      return vm;
   }

   private void refreshFrame() {
      // try to recover from change in stack frame by refreshing it
      // from the thread based on frameIndex
      try {
         // Takes the frame at the same index in the thread; on failure the old frame is kept, so
         // the retry fails the same way and then reports an error.
         stackFrame = thread.frame(frameIndex);
      } catch(Exception e) {
         // stackframe is not going to change
      }
   }

   public Value getValue() {
      boolean doneAlready = false;
      while (true) {
         try {
            return stackFrame.getValue(localVariable);
         } catch(IllegalArgumentException e) {             // invalid variable
            // Trace: a first InvalidStackFrameException leaves doneAlready false, falls through to
            // refreshFrame, sets it true and loops; a second one returns the message for 240.
            if (doneAlready) {
               return new ErrorValue(ResourceStrings.getString(237));
            }
         } catch(InvalidStackFrameException e) {
            if (doneAlready) {
               return new ErrorValue(ResourceStrings.getString(240));
            }
         } catch(Exception e) {
            if (doneAlready) {
               return new ErrorValue(e.toString());
            }
         }
         // first attempt failed: refresh the frame and retry once
         refreshFrame();
         doneAlready = true;
      }
   }

   public String setValue(Value value) {
      boolean doneAlready = false;
      while (true) {
         try {
            stackFrame.setValue(localVariable, value);
            // Null signals success; any non-null return is the message for the user.
            return null;
         } catch(IllegalArgumentException e) {             // invalid variable
            if (doneAlready) {
               return ResourceStrings.getString(237);
            }
         } catch(InvalidStackFrameException e) {
            if (doneAlready) {
               return ResourceStrings.getString(240);
            }
         } catch(InvalidTypeException e) {                 // invalid value for variable
            if (doneAlready) {
               return ResourceStrings.getString(251);
            }
         } catch(Exception e) {
            if (doneAlready) {
               return e.toString();
            }
         }
         // first attempt failed: refresh the frame and retry once
         refreshFrame();
         doneAlready = true;
      }
   }

   public Type getType() {
      try {
         return localVariable.type();
      } catch(ClassNotLoadedException e) {
         // Null stands for a type whose class is not loaded yet in the target machine.
         return null;
      }
   }

   public String getDescription() {
      return localVariable.name() + ": " + localVariable.typeName();
   }

   public String getKind() {
      return ResourceStrings.getString(252);
   }

   public StackFrameVariable(StackFrame stackFrame, int frameIndex, LocalVariable localVariable) {
      super();
      this.stackFrame = stackFrame;
      this.frameIndex = frameIndex;
      this.localVariable = localVariable;
      // The thread is captured here so refreshFrame still works after this frame object has become
      // invalid.
      this.thread = stackFrame.thread();
   }
}
