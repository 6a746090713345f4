package com.borland.jbuilder.jot;

/**
 * A unary operation.
 */
public interface JotUnaryExpression extends JotExpression {
  String getOperator();
  int getOperatorType();
  /**
   * The single operand of the operator.
   */
  JotExpression getOperand();
}
