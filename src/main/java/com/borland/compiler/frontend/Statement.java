package com.borland.compiler.frontend;

class Statement
    extends AST {

  boolean resolved;

  CodeContext context;

  CodeContext savedContext = null;

  /** Does a break leave this statement? */
  boolean hasBreak;

  /**
   * A new statement starts unresolved and has no context or saved context.
   */
  Statement(int tag, int start) {
    super(tag, start);
    resolved = false;
    context = null;
  }

}
