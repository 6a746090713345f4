package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Unop;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotUnaryExpression;

class SrcUnaryExpression extends SrcExpression implements JotUnaryExpression {
  SrcExpression srcExpression;

  Unop ast;

  void elementParse() throws JotParseException {
    add(srcExpression = SrcElementFactory.newSrcExpression(this, ast.operand));
  }

  /**
   * With no operand the expression counts as constant; otherwise the operand decides.
   */
  public boolean isConstant() {
    parse();
    if (srcExpression != null)
      return srcExpression.isConstant();
    return true;
  }

  public String getOperator() {
    // Stays null when parsing fails or the tag is outside 30 through 48.
    String operator = null;
    if (parse()) {
      switch (ast.tag) {
        case 30:
          operator = "||";
          break;
        case 31:
          operator = "&&";
          break;
        case 32:
          operator = "==";
          break;
        case 33:
          operator = "!=";
          break;
        case 34:
          operator = "<";
          break;
        case 35:
          operator = ">";
          break;
        case 36:
          operator = "<=";
          break;
        case 37:
          operator = ">=";
          break;
        case 38:
          operator = "|";
          break;
        case 39:
          operator = "^";
          break;
        case 40:
          operator = "&";
          break;
        case 41:
          operator = "<<";
          break;
        case 42:
          operator = ">>";
          break;
        case 43:
          operator = ">>>";
          break;
        case 44:
          operator = "+";
          break;
        case 45:
          operator = "-";
          break;
        case 46:
          operator = "*";
          break;
        case 47:
          operator = "/";
          break;
        case 48:
          operator = "%";
          break;
      }
    }
    return operator;
  }

  public int getOperatorType() {
    // The raw tag, returned even when parsing fails.
    parse();
    return ast.tag;
  }

  public boolean isBinaryOperation() {
    // Always false for this class, whatever the tag.
    return false;
  }

  public JotExpression getOperand() {
    parse();
    return srcExpression;
  }

  SrcUnaryExpression(SrcSimpleElement parent, char[] buffer, AST ast) {
    super(524332, parent, buffer, ast);
    this.ast = (Unop)ast;
  }
}
