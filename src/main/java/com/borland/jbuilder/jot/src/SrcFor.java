package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Constants;
import com.borland.compiler.frontend.ForLoop;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotFor;
import com.borland.jbuilder.jot.JotParseException;

/**
 * Represents a 'for' statement encountered during a source parse. The
 * children are the initializers, the condition, the increments and the body,
 * in source order.
 */
class SrcFor extends SrcStatement implements JotFor
{
  SrcExpression srcCondition;
  SrcStatement srcBody;

  ForLoop ast;

  SrcFor(SrcSimpleElement parent, String control)
  {
    // control is the text between the parentheses, "int i = 0; i < n; i++".
    super(262166, parent,
          "for (" + control + ")" + JotCodeGen.getContinuedBraces(parent.getIndentLevel()));
  }

  /**
   * ast is cast to ForLoop, so only a for loop may be passed here.
   */
  SrcFor(SrcSimpleElement parent, char[] buf, AST ast)
  {
    super(262166, parent, buf, ast);
    this.ast = (ForLoop)ast;
  }

  void elementParse(JotParser parser) throws JotParseException
  {
    AST stat = parser.stat();
    // Only a for loop (tag FORLOOP) is accepted, since the cast to ForLoop relies on it.
    if (stat.tag != Constants.FORLOOP)
      throw new JotParseException("SrcFor");
    this.ast = (ForLoop)stat;
  }

  /**
   * Children are added in source order: initializers, condition, increments, body. Missing parts
   * are skipped.
   */
  void elementParse() throws JotParseException
  {
    if (ast.e1 != null)
      for (int i = 0; i < ast.e1.length; i++)
        add(SrcElementFactory.newSrcElement(this, ast.e1[i]));
    // Cleared first, so a reparse of text without a condition does not keep the old one.
    srcCondition = null;
    if (ast.e2 != null)
      add(srcCondition = SrcElementFactory.newSrcExpression(this, ast.e2));
    if (ast.e3 != null)
      for (int i = 0; i < ast.e3.length; i++)
        add(SrcElementFactory.newSrcExpression(this, ast.e3[i]));
    add(srcBody = SrcElementFactory.newSrcStatement(this, ast.body));
  }

  public JotCodeBlock getCodeBlock()
  {
    // Null when the parse fails or there is no body.
    return parse() && srcBody != null ? srcBody.getCodeBlock() : null;
  }

  public JotExpression getCondition()
  {
    // Null for "for (;;)" or when the parse fails.
    parse();
    return srcCondition;
  }
}
