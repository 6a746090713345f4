package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotType;

/**
 * A parameter of a method of a class file. Class files keep no parameter
 * names unless compiled with debug information, so these are made up.
 */
public class ClsParameter implements JotParameter {

  String name;
  ClsIdentifier type;

  ClsParameter(String name, ClsIdentifier type) {
    this.name = name;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public JotType getType() {
    return type;
  }

  /**
   * Always 0: no parameter modifiers are kept.
   */
  public int getModifiers() {
    return 0;
  }

  /**
   * Example: "int p0".
   */
  public String toString() {
    return type + " " + name;
  }
}
