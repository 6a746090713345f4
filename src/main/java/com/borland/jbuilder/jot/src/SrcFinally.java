package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotFinally;

/**
 * The block of a finally clause.
 */
class SrcFinally extends SrcCodeBlock implements JotFinally
{
  SrcFinally(SrcSimpleElement parent, AST ast)
  {
    // Shares the parent's buffer, so its range indexes the parent's text.
    super(parent, parent.buffer, ast);
    tag = 262165;
  }
}
