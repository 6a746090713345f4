package com.borland.jbuilder.designer.menu;

/**
 * A command line argument of the standalone menu designer, named by its id; set() consumes its
 * values from the arguments.
 */
public class GenericArgType {
  protected String argID;
  protected boolean wasSet_;

  public GenericArgType(String id) {
    argID = id;
  }

  public String getID() {
    return argID;
  }

  public boolean wasSet() {
    return wasSet_;
  }

  /**
   * A flag argument: marks it set and returns the index of the next unconsumed argument.
   */
  public int set(String[] args, int i) throws Exception {
    wasSet_ = true;
    // A flag consumes no values, so the next unconsumed argument is still at i.
    return i;
  }
}
