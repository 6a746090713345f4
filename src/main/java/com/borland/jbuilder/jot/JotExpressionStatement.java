package com.borland.jbuilder.jot;

/**
 * An expression used as a statement.
 */
public interface JotExpressionStatement extends JotStatement {
  /**
   * The expression that this statement evaluates.
   */
  JotExpression getExpression();
}
