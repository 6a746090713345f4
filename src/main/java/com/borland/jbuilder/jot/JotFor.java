package com.borland.jbuilder.jot;

/**
 * A for statement.
 */
public interface JotFor extends JotStatement {
  /**
   * The loop condition of the for statement.
   */
  JotExpression getCondition();
}
