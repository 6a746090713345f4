/*
 * Value that holds only display text, with no virtual machine or type; toString returns that text.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

public class ExpressionValue implements Value {
  private String text;

  public String toString() {
    return text;
  }

  public VirtualMachine virtualMachine() {
    return null;
  }

  public Type type() {
    return null;
  }

  public ExpressionValue(String text) {
    this.text = text;
  }


}
