package com.borland.jbuilder.jot;

/**
 * The package statement of a source file.
 */
public interface JotPackage extends JotSourceElement {
  /**
   * The name as written in the package statement.
   */
  String getName();
  void setName(String name);
}
