package com.borland.jbuilder.jot;

/**
 * A variable: a field, a local variable, or a reference to one.
 */
public interface JotVariable {
  String getName();
  JotType getType();
  /**
   * For a ClsField: "p.C.x", with object name "p.C" and member name "x".
   */
  String getFullName();
  String getObjectName();
  String getMemberName();
}
