/*
 * Models a throw statement whose single child is the thrown expression. It is built either from an
 * existing AST node or from text, and in the text case elementParse(JotParser) reparses the
 * statement.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Throw;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotThrow;

class SrcThrow extends SrcStatement implements JotThrow {
  SrcExpression srcExpression;
  Throw ast;

  /**
   * Any statement whose tag differs from the expected one raises JotParseException, so the cast
   * below only ever sees a Throw node.
   */
  void elementParse(JotParser p) throws JotParseException {
    AST a = p.stat();
    if (a.tag != 14)
      throw new JotParseException("SrcThrow");
    ast = (Throw)a;
  }

  void elementParse() throws JotParseException {
    add(srcExpression = SrcElementFactory.newSrcExpression(this,
                                                           ast.expr));
  }

  public JotExpression getException() {
    parse();
    return srcExpression;
  }

  /**
   * A semicolon is added: expression "x" gives the text "throw x;".
   */
  SrcThrow(SrcSimpleElement parent, String expression) {
    super(262185, parent, "throw " + expression + ";");
  }

  SrcThrow(SrcSimpleElement parent, char[] buffer, AST ast) {
    super(262185, parent, buffer, ast);
    this.ast = (Throw)ast;
  }
}
