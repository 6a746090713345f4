package com.borland.jbuilder.template.engine;

import java.util.Vector;

/**
 * An interface of an IDL file, with its operations and attributes and the interfaces it
 * extends.
 */
public class IdlInterface extends IdlObject {
  private final Vector parents = new Vector();

  public IdlInterface(String name) {
    super(INTERFACE, name);
  }

  /**
   * Names are kept as written, unresolved and in order; duplicates are kept.
   */
  public void addParentName(String scopedName) {
    parents.addElement(scopedName);
  }

  /**
   * The scoped names of the interfaces this one extends.
   */
  public String[] getParentNames() {
    // Each call returns a new array in the order the names were added.
    String[] result = new String[parents.size()];
    parents.copyInto(result);
    return result;
  }

  public IdlObject[] getOperations() {
    return getChildren(OPERATION);
  }

  public IdlObject[] getAttributes() {
    return getChildren(ATTRIBUTE);
  }
}
