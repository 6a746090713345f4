package com.borland.jbuilder.jot;

/**
 * An array access.
 */
public interface JotSubscript extends JotExpression {
  JotExpression getIndex();
  /**
   * The expression before the brackets; getIndex is the one inside.
   */
  JotExpression getArray();
}
