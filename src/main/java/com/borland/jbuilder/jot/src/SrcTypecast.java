/*
 * Models a cast expression; elementParse adds the target type and then the cast operand as
 * children, filling the fields that the superclass getters return.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotParseException;

class SrcTypecast extends SrcTypeop {
  void elementParse() throws JotParseException {
    add(srcType = new SrcClassIdentifier(this, ast.dcltyp));
    add(srcExpr = SrcElementFactory.newSrcExpression(this, ast.expr));
  }

  SrcTypecast(SrcSimpleElement parent, char[] buffer, AST ast) {
    super(524331, parent, buffer, ast);
  }
}
