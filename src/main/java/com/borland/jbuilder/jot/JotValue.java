package com.borland.jbuilder.jot;

/**
 * The value of a field or constant; toString() gives it as a Java literal.
 */
public interface JotValue {
  boolean isPrimitive();
}
