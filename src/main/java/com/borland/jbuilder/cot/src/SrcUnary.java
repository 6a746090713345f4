/*
 * Builds an already-parsed expression node for a unary operation from an operand and an optional
 * prefix or suffix token. The node's text span runs from the prefix start, or the operand start,
 * to the suffix end, or the operand end. The operator is kept as a token code, which getOperator
 * turns back into text.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotExpression;

import java.util.ArrayList;

class SrcUnary extends SrcExpression {
  int operator;
  SrcExpression operand;
  private static final String className = "SrcUnary";

  protected void elementParse() throws SrcParseException {
  }

  public boolean isBinaryOperation() {
    return false;
  }

  public String getOperator() {
    this.parse();
    // A negative code means no operator and yields null.
    return this.operator < 0 ? null : SrcParser.tokenText(this.operator);
  }

  public CotExpression getOperand() {
    return this.parse() ? this.operand : null;
  }

  SrcUnary(SrcSimpleElement parentElement, SrcToken prefixToken, SrcExpression operandExpression, SrcToken suffixToken, int operatorCode) {
    super(parentElement, operandExpression.text, prefixToken != null ? prefixToken.startPosition : operandExpression.startPosition, suffixToken != null ? suffixToken.endPosition : operandExpression.endPosition);
    // A non-null parent gets this node registered as its subexpression.
    if (parentElement != null) {
      ((SrcExpression)parentElement).setSubexpression(this);
    }

    this.children = new ArrayList();
    if (prefixToken != null) {
      prefixToken.parent = this;
      this.children.add(prefixToken);
    }

    operandExpression.parent = this;
    this.children.add(operandExpression);
    if (suffixToken != null) {
      suffixToken.parent = this;
      this.children.add(suffixToken);
    }

    this.parsed = true;
    this.children = new ArrayList();
    if (prefixToken != null) {
      prefixToken.parent = parentElement;
      this.children.add(prefixToken);
    }

    this.operand = operandExpression;
    this.children.add(operandExpression);
    if (suffixToken != null) {
      suffixToken.parent = parentElement;
      this.children.add(suffixToken);
    }

    // elementParse is empty, so the operator and operand come only from this constructor.
    this.operator = operatorCode;
    this.assembled = true;
    this.parsed = true;
  }

  SrcUnary(SrcSimpleElement owner, String source, int start, int end) {
    super(owner, source, start, end);
  }
}
