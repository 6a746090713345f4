package com.borland.jbuilder.jot;

/**
 * A switch statement.
 */
public interface JotSwitch extends JotStatement {
  JotExpression getExpression();
  /**
   * The cases; the default label is returned apart, by getDefault.
   */
  JotCase[] getCases();
  JotDefault getDefault();
}
