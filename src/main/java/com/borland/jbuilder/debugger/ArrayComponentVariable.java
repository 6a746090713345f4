/*
 * Presents one element of a debuggee array, fixed by an ArrayReference and an index, as a
 * Variable. Reads and writes go straight to the array at that index. Failures come back as an
 * ErrorValue or a message string instead of being thrown.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ArrayReference;
import com.sun.jdi.ArrayType;
import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

public class ArrayComponentVariable implements Variable {

  /**
   * Not checked against the array's length. An out-of-range index comes back as the generic
   * ErrorValue or message.
   */
  private int index;
  private ArrayReference arrayReference;

  public VirtualMachine virtualMachine() {
    return arrayReference.virtualMachine();
  }

  public Value getValue() {
    try {
      return arrayReference.getValue(index);
    } catch (ObjectCollectedException exc) {
      return new ErrorValue(ResourceStrings.getString(222));
    } catch (Exception exc) {
      return new ErrorValue(exc.toString());
    }
  }

  /**
   * Returns null on success, otherwise a message: a type mismatch, a collected array or the
   * exception's text.
   */
  public String setValue(Value value) {
    try {
      arrayReference.setValue(index, value);
      return null;
    } catch (InvalidTypeException exc) {
      return ResourceStrings.getString(43);
    } catch (ObjectCollectedException exc) {
      return ResourceStrings.getString(222);
    } catch (Exception exc) {
      return exc.toString();
    }
  }

  public Type getType() {
    try {
      // A component type that is not yet loaded in the target VM raises ClassNotLoadedException,
      // and the method then returns null.
      ArrayType at =  (ArrayType)arrayReference.type();
      return  at.componentType();
    } catch (ClassNotLoadedException exc) {
      return null;
    }
  }

  public String getDescription() {
    // For example, index 3 gives "[3]".
    return "[" + Integer.toString(index) + ']';
  }

  public String getKind()
  {
    return ResourceStrings.getString(42);
  }

  public ArrayComponentVariable(ArrayReference arrReference, int idx) {
    arrayReference = arrReference;
    index = idx;
  }
}
