package com.borland.jbuilder.jot;

/**
 * A type named in a source or class file.
 */
public interface JotType {
  String getName();
  /**
   * May be null; ClsClass treats null as an unresolved type.
   */
  JotClass getJotClass();
  JotClassSource getJotClassSource();
}
