package com.borland.jbuilder.designer.menu;

import com.borland.primetime.util.Strings;

public class ArgReqArgType extends GenericArgType {
  protected String seperator;
  public StringBuffer value;

  public ArgReqArgType(String id, StringBuffer rValue) {
    super(id);
    value = rValue;
  }

  /**
   * Sets a required argument value.
   */
  public int set(String [] args, int i) throws Exception {
    // With no argument left at position i, fails with a formatted message naming argID.
    if (args.length <= i)
      throw new Exception(Strings.format(MenuResources.getResource(20),
          new String[] {argID}));

    // With a separator, values accumulate, e.g. "a" then "b" with "," gives "a,b"; without one,
    // each call replaces the value.
    if (seperator != null) {
      if (value.length() != 0) {
        value.append(seperator);
      }
    } else
      value.setLength(0);
    value.append(args[i]);
    wasSet_ = true;
    // Returns the index of the next unconsumed argument.
    return i+1;
  }

  /**
   * seperator string is appended to the value if Arg requires more than
   * 1 value.
   */
  public ArgReqArgType(String id, StringBuffer rValue, String seperator) {
    super(id);
    value = rValue;
    this.seperator = seperator;
  }
}
