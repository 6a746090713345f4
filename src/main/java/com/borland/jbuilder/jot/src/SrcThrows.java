/*
 * A class-identifier list introduced by the "throws" keyword, created either empty or from an
 * array of AST type nodes.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;

class SrcThrows extends SrcClassIdentifierList {
  static final String THROWS_KEYWORD = "throws";

  SrcThrows(SrcSimpleElement parent) {
    super(SrcTags.J_Throws, parent, THROWS_KEYWORD);
  }

  SrcThrows(SrcSimpleElement parent, AST[] asts) {
    super(SrcTags.J_Throws, parent, asts, THROWS_KEYWORD);
  }
}
