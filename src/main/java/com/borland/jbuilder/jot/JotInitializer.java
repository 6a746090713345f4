package com.borland.jbuilder.jot;

/**
 * An array initializer.
 */
public interface JotInitializer extends JotExpression {
  JotType getType();
  /**
   * The values inside the braces, in order.
   */
  JotExpression[] getValues();
}
