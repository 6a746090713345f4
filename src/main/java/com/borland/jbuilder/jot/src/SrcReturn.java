/*
 * Represents a return statement whose Return AST comes either from the parser or from the
 * constructor. elementParse() then builds a child for the returned expression, which
 * getExpression() exposes after calling parse().
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Return;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotReturn;

class SrcReturn extends SrcStatement implements JotReturn {

  void elementParse(JotParser jp) throws JotParseException {
    AST tmp = jp.stat();
    // The tag is checked before the cast to Return, so any other statement fails as a
    // JotParseException.
    if (tmp.tag != 13) {
      throw new JotParseException("SrcReturn");
    }
    ast = (Return) tmp;
  }

  void elementParse() throws JotParseException {
    // A bare return has no expression, so getExpression() yields null.
    if (ast.expr == null) {
      srcExpression = null;
      return;
    }
    add(srcExpression = SrcElementFactory.newSrcExpression(this, ast.expr));
  }

  public JotExpression getExpression() {
    parse();
    return srcExpression;
  }

  SrcReturn(SrcSimpleElement parent, String value) {
    super(262181, parent, "return " + value + ";");
  }

  SrcReturn(SrcSimpleElement parent, char b[], AST rtn) {
    super(262181, parent, b, rtn);
    ast = (Return) rtn;
  }


//================================================================
  //                  Fields and member variables

  SrcExpression srcExpression;
  Return ast;
}
