package com.borland.jbuilder.jot;

/**
 * A parameter of a method.
 */
public interface JotParameter {
  String getName();
  /**
   * ClsClass builds method signature keys from these type names.
   */
  JotType getType();
  int getModifiers();
}
