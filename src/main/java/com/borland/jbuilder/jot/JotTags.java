package com.borland.jbuilder.jot;

/**
 * The tag of a model element: its kind (class, method, statement, expression, ...) in the high bits and its type in the low 16 bits.
 */
public interface JotTags {
  int K_CLASS = 65536;
  int K_METHOD = 131072;
  int K_STATEMENT = 262144;
  int K_EXPRESSION = 524288;
  int K_PARAMETER = 1048576;
  int K_IDENTIFIER = 2097152;

  int getTag();
  int getKind();
}
