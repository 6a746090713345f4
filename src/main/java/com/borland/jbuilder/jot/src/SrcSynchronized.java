/*
 * Models a synchronized statement as two children, the lock expression and the body statement,
 * which are created from the compiler AST when parse() first runs elementParse. The getters parse
 * before reading the fields; getCodeBlock delegates to the body statement and yields null when
 * parsing fails.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Synchronized;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotSynchronized;

class SrcSynchronized extends SrcStatement implements JotSynchronized {
  SrcExpression srcExpression;
  SrcStatement srcBody;

  Synchronized ast;

  void elementParse() throws JotParseException {
    add(srcExpression = SrcElementFactory.newSrcExpression(this,
                                                           ast.lock));
    add(srcBody = SrcElementFactory.newSrcStatement(this, ast.body));
  }

  public JotCodeBlock getCodeBlock() {
    if (parse())
      return srcBody.getCodeBlock();
    else
      return null;
  }

  public JotExpression getExpression() {
    parse();
    return srcExpression;
  }

  SrcSynchronized(SrcSimpleElement parent, char[] buffer, AST ast) {
    super(262184, parent, buffer, ast);
    this.ast = (Synchronized)ast;
  }
}
