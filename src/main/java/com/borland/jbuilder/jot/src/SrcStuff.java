package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;

/**
 * A plain run of source text that is not parsed further; getName() reads it
 * as a Name.
 */
class SrcStuff extends SrcSimpleElement {

  /**
   * A plain text run is read directly as a name.
   */
  Name getName() {
    // Name.fromString runs under the same Proj.class lock that parse() holds.
    synchronized (Proj.class) {
      return Name.fromString(getText());
    }
  }

  //----------------------------------------------------------------
  //                   CONSTRUCTORS
  //----------------------------------------------------------------

// Create a source element with a text string
  SrcStuff(SrcSimpleElement parent, String str) {
    super(SrcTags.J_Stuff, parent, str);
  }

// Create a source element with a buffer offsets
  SrcStuff(SrcSimpleElement parent, char buffer[], int start, int end) {
    super(SrcTags.J_Stuff, parent, buffer, start, end);
  }

// Create a source element with an AST
  SrcStuff(SrcSimpleElement parent, char buffer[], AST ast) {
    // Uses ast.pos rather than getStartPos(), so the range starts at the node's own position and
    // not at its leftmost operand.
    super(SrcTags.J_Stuff, parent, buffer, ast.pos, ast.endpos);
  }

}
