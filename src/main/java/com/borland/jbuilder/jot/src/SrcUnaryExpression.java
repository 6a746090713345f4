/*
 * Models an expression with one operand taken from a compiler AST node. elementParse adds that
 * operand as the only child, and the queries parse first and then read either the AST tag or the
 * operand.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Constants;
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
   * The result is constant exactly when the operand is; when there is no operand it reports true.
   */
  public boolean isConstant() {
    parse();
    if (srcExpression != null)
      return srcExpression.isConstant();
    return true;
  }

  /**
   * Maps the AST tag to operator text by switching over the listed tag constants; for example, a
   * node tagged Constants.MINUS yields "-".
   */
  public String getOperator() {
    // Stays null when parsing fails or the tag is outside OR through MOD.
    String operator = null;
    if (parse()) {
      switch (ast.tag) {
        case Constants.OR:
          operator = "||";
          break;
        case Constants.AND:
          operator = "&&";
          break;
        case Constants.EQ:
          operator = "==";
          break;
        case Constants.NE:
          operator = "!=";
          break;
        case Constants.LT:
          operator = "<";
          break;
        case Constants.GT:
          operator = ">";
          break;
        case Constants.LE:
          operator = "<=";
          break;
        case Constants.GE:
          operator = ">=";
          break;
        case Constants.BITOR:
          operator = "|";
          break;
        case Constants.BITXOR:
          operator = "^";
          break;
        case Constants.BITAND:
          operator = "&";
          break;
        case Constants.SL:
          operator = "<<";
          break;
        case Constants.SR:
          operator = ">>";
          break;
        case Constants.LSR:
          operator = ">>>";
          break;
        case Constants.PLUS:
          operator = "+";
          break;
        case Constants.MINUS:
          operator = "-";
          break;
        case Constants.TIMES:
          operator = "*";
          break;
        case Constants.DIV:
          operator = "/";
          break;
        case Constants.MOD:
          operator = "%";
          break;
      }
    }
    return operator;
  }

  /**
   * Returns the raw AST tag for comparison with the Constants values, and the tag is read even
   * when parse() returns false.
   */
  public int getOperatorType() {
    parse();
    return ast.tag;
  }

  /**
   * Always false here, since the element holds a single operand.
   */
  public boolean isBinaryOperation() {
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
