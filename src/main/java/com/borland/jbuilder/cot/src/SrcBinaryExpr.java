/*
 * Represents an expression made of a left operand, an operator code and a right operand.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotExpression;

import java.util.ArrayList;

class SrcBinaryExpr extends SrcExpression {

  protected void elementParse() throws SrcParseException {}

  public CotExpression getRHS() {
    return (parse()) ? rhs : null;
  }
  public CotExpression getLHS() {
    return (parse()) ? lhs : null;
  }
  /**
   * Converts the stored operator code to its text; -1, the value set by the text constructor,
   * yields null.
   */
  public String getOperator() {
    parse();
    return ( (operator < 0) ? null : SrcParser.tokenText(operator));
  }
  public boolean isBinaryOperation() {
    return true;
  }
  /**
   * Builds the node from already parsed parts: it spans from lhs's start to rhs's end, takes the
   * three parts as children and makes itself their parent, and is marked parsed and modified so
   * parse() has no text to read again.
   */
  SrcBinaryExpr(SrcSimpleElement p, SrcExpression lhs, SrcToken operatorToken,
                SrcExpression rhs, int operator) {
    super(p, lhs.text, lhs.startPosition, rhs.endPosition);
    complete = true;
    children = new ArrayList();

    this.lhs = lhs;
    this.rhs = rhs;
    if (p != null) {
      ((SrcExpression) p).setSubexpression(this);
    }
    lhs.parent = this;
    operatorToken.parent = this;
    rhs.parent = this;

    children = new ArrayList();
    children.add(lhs);
    children.add(operatorToken);
    children.add(rhs);

    this.operator = operator;

    modified = true;
    parsed = true;
  }
  SrcBinaryExpr(SrcSimpleElement p, String text, int start, int end) {
    super(p, text, start, end);

    operator = -1;
  }
  CotExpression rhs;
  CotExpression lhs;
  int operator;
  private static final String TYPE_NAME = "SrcBinary";
}
