package com.borland.jbuilder.jot;

/**
 * A method or constructor of a class.
 */
public interface JotMethod {
  /**
   * For a constructor, getName gives the name of the class.
   */
  String getName();
  int getModifiers();
  JotType getReturnType();
  JotParameter[] getParameters();
  JotClass[] getParameterTypes();
  JotType[] getThrowSpecifiers();
  JotClass getDeclaringClass();
}
