package com.borland.jbuilder.jot;

/**
 * A return statement.
 */
public interface JotReturn extends JotStatement {
  JotExpression getExpression();
}
