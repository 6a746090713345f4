package com.borland.jbuilder.jot;

/**
 * A while statement.
 */
public interface JotWhile extends JotStatement {
  /**
   * The loop runs while this condition holds.
   */
  JotExpression getCondition();
}
