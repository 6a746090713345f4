/*
 * Adapts a fixed JDI object reference to the Variable interface, so a reference watch keeps
 * pointing at the same object instead of re-evaluating an expression. The model's markDirty keeps
 * such variables while dropping other cached values.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.ArrayReference;
import com.sun.jdi.ClassObjectReference;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

public class WatchReferenceVariable implements Variable {
  private ObjectReference reference;

  public VirtualMachine virtualMachine() {
    return reference.virtualMachine();
  }

  public Value getValue() {
    return reference;
  }

  public String setValue(Value value) {
    // Only object references are accepted. Success returns null; any other value returns an error
    // message and leaves the reference unchanged.
    if (value instanceof ObjectReference) {
      reference = (ObjectReference)value;
      return null;
    }
    return ResourceStrings.getString(332);
  }

  public com.sun.jdi.Type getType() {
    return reference.type();
  }

  public String getDescription() {
    return ResourceStrings.getString(288) + reference.type().name();
  }

  public String getKind() {
    return (reference instanceof ArrayReference) ? ResourceStrings.getString(44) :
      (reference instanceof ClassObjectReference) ? ResourceStrings.getString(121) : ResourceStrings.getString(273);
  }

  public WatchReferenceVariable(ObjectReference reference) {
    this.reference = reference;
  }
}
