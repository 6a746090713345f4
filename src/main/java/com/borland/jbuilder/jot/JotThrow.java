package com.borland.jbuilder.jot;

/**
 * A throw statement.
 */
public interface JotThrow extends JotStatement {
  JotExpression getException();
}
