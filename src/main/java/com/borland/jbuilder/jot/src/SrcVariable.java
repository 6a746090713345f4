/*
 * Models a simple name in an expression. elementParse sets the element's tag from the name: true,
 * false and null get the tag that isConstant checks for, and every other name keeps the variable
 * tag. Name queries return the element's text, type and object name are null, and setObjectName
 * does nothing.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Ident;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariable;

class SrcVariable extends SrcExpression implements JotVariable {
  Ident ast;

  protected void elementParse(JotParser p) throws JotParseException {
    AST a = p.expr();
    if (a.tag != 1)
      throw new JotParseException("SrcVariable");
    ast = (Ident)a;
  }

  protected void elementParse() throws JotParseException {
    // Names are compared with == against the parser's own name objects, so the match depends on
    // the AST coming from JotParser.
    tag = (ast.name == JotParser.trueS || ast.name == JotParser.falseS ||
           ast.name == JotParser.nullS) ? 524300 : 524333;
  }

  public JotType getType() {
    return null;
  }

  public String getFullName() {
    return getName();
  }

  public boolean isConstant() {
    if (parse())
      return tag == 524300;
    return false;
  }

  /**
   * A literal true, false or null is not a variable, so null is returned for it.
   */
  public JotVariable getVariable() {
    return isConstant() ? null : this;
  }

  public boolean isNull() {
    if (parse())
      return ast.name == JotParser.nullS;
    return false;
  }

  public String getMemberName() {
    return getText();
  }

  public void setObjectName(String on) {
  }

  public String getObjectName() {
    return null;
  }

  public String getName() {
    return getText();
  }

  public int getTag() {
    parse();
    return tag;
  }

  SrcVariable(SrcSimpleElement parent, String name) {
    super(524333, parent, name);
  }

  SrcVariable(SrcSimpleElement parent, char[] buffer, AST ast) {
    super(524333, parent, buffer, ast);
    this.ast = (Ident)ast;
  }
}
