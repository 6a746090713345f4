package com.borland.jbuilder.jot;

/**
 * An if statement.
 */
public interface JotIf extends JotStatement {
  /**
   * getElse belongs to an if statement that has an else branch.
   */
  JotExpression getCondition();
  JotStatement getThen();
  JotStatement getElse();
}
