package com.borland.jbuilder.jot;

/**
 * A case of a switch statement.
 */
public interface JotCase extends JotStatement {
  /**
   * The value that follows the case keyword, as an expression.
   */
  JotExpression getExpression();
}
