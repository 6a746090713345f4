package com.borland.jbuilder.dmm;

/**
 * One named element of a data module's description (the module, a database, a data set, a column).
 */
public interface Description {
  String getName();
  /**
   * Changing the name of an element may rename its field in the source.
   */
  void setName(String name);
}
