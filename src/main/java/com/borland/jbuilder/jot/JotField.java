package com.borland.jbuilder.jot;

/**
 * A field of a class.
 */
public interface JotField extends JotVariable {
  /**
   * The declared modifiers, as java.lang.reflect.Modifier bits.
   */
  int getModifiers();
  JotClass getDeclaringClass();
  /** The value of the field in obj (null for a static field). */
  JotValue getValue(Object obj);
}
