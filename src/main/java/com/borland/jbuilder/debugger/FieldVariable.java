/*
 * Variable backed by one field of a remote object in a JDI target. Reads and writes turn failures
 * into an ErrorValue or a message string, so callers get a result instead of an exception.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.Field;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.ObjectCollectedException;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

public class FieldVariable implements Variable {
  private Field field;
  private ObjectReference owner;

  public VirtualMachine virtualMachine() {
    return owner.virtualMachine();
  }

  public Value getValue() {
    try {
      // A collected owner yields a fixed message; any other failure yields the exception text.
      return owner.getValue(field);
    } catch (ObjectCollectedException ob) {
      return new ErrorValue(ResourceStrings.getString(224));
    } catch (Exception e) {
      return new ErrorValue(e.toString());
    }
  }

  /**
   * Returns null on success, or a message for a collected owner, a type mismatch or any other
   * failure.
   */
  public String setValue(Value newValue) {
    String errorMessage;
    try {
      owner.setValue(field, newValue);
      errorMessage = null;
    } catch (ObjectCollectedException ob) {
      errorMessage = ResourceStrings.getString(224);
    } catch (InvalidTypeException e) {
      errorMessage = ResourceStrings.getString(210);
    } catch (Exception e) {
      errorMessage = e.toString();
    }
    return errorMessage;
  }

  public Type getType() {
    try {
      return field.type();
    } catch (ClassNotLoadedException e) {
      // null when the field's class is not yet loaded in the target.
      return null;
    }
  }

  public String getDescription() {
    return field.name() + ": " + field.typeName();
  }

  public String getKind() {
    return ResourceStrings.getString(209);
  }

  public Field getField() {
    return field;
  }

  public FieldVariable(ObjectReference owner, Field field) {
    this.owner = owner;
    this.field = field;
  }
}
