package com.borland.jbuilder.jot;

/**
 * A cast or instanceof.
 */
public interface JotTypeop extends JotExpression {
  JotType getType();
  /**
   * The operand; getType is the cast or instanceof target.
   */
  JotExpression getExpr();
}
