package com.borland.jbuilder.debugger;

import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/**
 * A Value that stands for a failure to read a variable; it only carries the message, which is
 * what the trees show (DebugTreeNode.createValueNode makes an ErrorTreeNode of its text).
 */
public class ErrorValue implements Value {
  private String message;

  public ErrorValue(String message) {
    this.message = message;
  }

  /**
   * Returns null, as virtualMachine does. Code that reads the type or machine of a value has to
   * check for an ErrorValue first.
   */
  public Type type() {
    return null;
  }

  public VirtualMachine virtualMachine() {
    return null;
  }

  public String toString() {
    return message;
  }
}
