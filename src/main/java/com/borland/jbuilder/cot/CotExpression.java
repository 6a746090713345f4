package com.borland.jbuilder.cot;

/**
 * A constant expression in the source; getType is the type it evaluates to.
 */
public interface CotExpression extends CotSourceElement {
  CotExpression getSubexpression();
  CotType getType();
}
