// Stands in for the maker's com.borland.jbcl.model.VectorSubfocusEvent (library not available):
// tells that the focused item of a vector view moves to (or has moved to) a location.
package com.borland.jbcl.model;

import java.util.EventObject;

public class VectorSubfocusEvent extends EventObject {
  public static final int SUBFOCUS_CHANGING = 1;
  public static final int SUBFOCUS_CHANGED = 2;

  private final int id;
  private final int location;

  public VectorSubfocusEvent(Object source, int id, int location) {
    super(source);
    this.id = id;
    this.location = location;
  }

  public int getID() {
    return id;
  }

  public int getLocation() {
    return location;
  }
}
