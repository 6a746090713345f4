package com.borland.jbuilder.jot;

/**
 * The tag of a model element: its kind (class, method, statement, expression, ...) in the high
 * bits and its type in the low 16 bits.
 */
public interface JotTags {
  int getTag();
  /**
   * The kind part of getTag, without the low 16 type bits.
   */
  int getKind();
}
