package com.borland.jbuilder.jot;

/**
 * A do statement.
 */
public interface JotDo extends JotStatement {
  /**
   * The condition that is tested after each pass of the body.
   */
  JotExpression getCondition();
}
