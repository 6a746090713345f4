package com.borland.jbuilder.jot;

/**
 * A binary operation.
 */
public interface JotBinaryExpression extends JotExpression {
  /**
   * getOperator gives the operator as text, and getOperatorType gives it as a code.
   */
  String getOperator();
  int getOperatorType();
  boolean isBinaryOperation();
  JotExpression getLHS();
  JotExpression getRHS();
}
