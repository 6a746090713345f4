package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Conditional;
import com.borland.compiler.frontend.Constants;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotStatement;

/**
 * Represents an 'if' statement encountered during a source parse.
 */
class SrcIf extends SrcStatement implements JotIf
{
  SrcExpression srcCondition;
  SrcStatement srcThen;
  SrcStatement srcElse;

  Conditional ast;

  /**
   * The new text uses the configured brace style at the parent's indent. doElse appends an empty
   * else block.
   */
  SrcIf(SrcSimpleElement parent, String cond, boolean doElse)
  {
    // Builds new source text from the condition, with an empty else block when asked for.
    super(262167, parent,
          "if (" + cond + ")" + JotCodeGen.getContinuedBraces(parent.getIndentLevel()) +
          (doElse ? elseText(parent.getIndentLevel()) : ""));
  }

  /**
   * ast is cast to Conditional, so only an if statement may be passed here.
   */
  SrcIf(SrcSimpleElement parent, char[] buf, AST ast)
  {
    super(262167, parent, buf, ast);
    this.ast = (Conditional)ast;
  }

  private static String elseText(int indent)
  {
    // "} else {" on the same line, or "else" on a line of its own
    if (JotCodeGen.getBraceStyle() == JotCodeGen.BRACES_NEXT_LINE)
      return "\n" + JotCodeGen.getIndent(indent) + "else" + JotCodeGen.getContinuedBraces(indent);
    return " else" + JotCodeGen.getContinuedBraces(indent);
  }

  void elementParse(JotParser parser) throws JotParseException
  {
    AST stat = parser.stat();
    // Only an if statement (tag CONDSTAT) is accepted, since the cast to Conditional relies on it.
    if (stat.tag != Constants.CONDSTAT)
      throw new JotParseException("SrcIf");
    this.ast = (Conditional)stat;
  }

  void elementParse() throws JotParseException
  {
    // Children are added in source order: condition, then part, then else part when there is one.
    add(srcCondition = SrcElementFactory.newSrcExpression(this, ast.cond));
    add(srcThen = SrcElementFactory.newSrcStatement(this, ast.thenpart));
    if (ast.elsepart != null)
      add(srcElse = SrcElementFactory.newSrcStatement(this, ast.elsepart));
    else
      srcElse = null;
  }

  public JotCodeBlock getCodeBlock()
  {
    // Gives the block of the then part only. Null when the parse fails.
    return parse() && srcThen != null ? srcThen.getCodeBlock() : null;
  }

  public JotExpression getCondition()
  {
    parse();
    return srcCondition;
  }

  public JotStatement getThen()
  {
    parse();
    return srcThen;
  }

  public JotStatement getElse()
  {
    // Null when there is no else part or the parse fails.
    parse();
    return srcElse;
  }
}
