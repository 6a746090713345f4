package com.borland.jbuilder.jot;

/**
 * A conditional expression (a ? b : c).
 */
public interface JotCondition extends JotExpression {
  JotExpression getLHS();
  JotExpression getRHS();
  JotExpression getComparison();
  void setComparison(String condition);
}
