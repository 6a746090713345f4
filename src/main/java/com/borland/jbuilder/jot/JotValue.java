package com.borland.jbuilder.jot;

/**
 * The value of a field or constant.
 */
public interface JotValue {
  boolean isPrimitive();
  Object getValue();
}
