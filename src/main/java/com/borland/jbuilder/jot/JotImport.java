package com.borland.jbuilder.jot;

/**
 * An import statement.
 */
public interface JotImport extends JotSourceElement {
  String getName();
  void setName(String name);
  String getPackage();
  String getClassName();
  /**
   * refersTo tests a name against the name of this import.
   */
  boolean refersTo(String name);
}
