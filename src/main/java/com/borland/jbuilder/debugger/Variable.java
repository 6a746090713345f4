package com.borland.jbuilder.debugger;

import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/**
 * A place in the debugged program that holds a value: a local, a field, an array component, a
 * watched reference. getValue never throws (failures come back as an ErrorValue); setValue returns
 * null on success, otherwise an error message.
 */
public interface Variable {
  /**
   * May be null; a DummyVariable holding null has no machine.
   */
  public VirtualMachine virtualMachine();
  public Value getValue();
  public String setValue(Value value);
  public Type getType();
  public String getDescription();
  public String getKind();
}
