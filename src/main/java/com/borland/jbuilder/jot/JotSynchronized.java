package com.borland.jbuilder.jot;

/**
 * A synchronized statement.
 */
public interface JotSynchronized extends JotStatement {
  /**
   * The object whose lock the block holds.
   */
  JotExpression getExpression();
}
