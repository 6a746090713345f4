/*
 * Shared base for expressions that pair a type with an operand expression. It keeps the AST node,
 * subclasses fill srcType and srcExpr in elementParse, and the getters parse first so that those
 * fields are set.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Typeop;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotTypeop;

abstract class SrcTypeop extends SrcExpression implements JotTypeop {
  SrcClassIdentifier srcType;
  SrcExpression srcExpr;

  Typeop ast;

  public JotType getType() {
    parse();
    return srcType;
  }

  public JotExpression getExpr() {
    parse();
    return srcExpr;
  }

  SrcTypeop(int tag, SrcSimpleElement parent, char[] buffer, AST ast) {
    super(tag, parent, buffer, ast);
    this.ast = (Typeop)ast;
  }
}
