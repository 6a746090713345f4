/*
 * Holds the optional "extends" clause of a class declaration, built either from a parsed AST node
 * or empty. The child identifier is created lazily when parse() runs elementParse. setSuperclass
 * edits the text in place, and when no superclass exists yet it inserts the keyword with a space
 * on each side.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.jbuilder.jot.JotParseException;

class SrcSuperclass extends SrcElement {
  SrcClassIdentifier srcSuperclass;
  AST ast;

  void elementParse() throws JotParseException {
    if (ast != null)
      add(srcSuperclass = new SrcClassIdentifier(this, ast));
  }

  void setSuperclass(String clazz) {
    // A null clazz leaves the clause text unchanged, but the element is still marked modified.
    if (parse()) {
      scanText();
      if (clazz != null) {
        if (srcSuperclass == null) {
          add(new SrcWhitespace(this, " "));
          add(new SrcStuff(this, "extends"));
          add(new SrcWhitespace(this, " "));
          add(srcSuperclass = new SrcClassIdentifier(this, clazz));
        } else {
          srcSuperclass.setName(clazz);
        }
      }
      setModified();
    }
  }

  SrcClassIdentifier getSuperclass() {
    parse();
    return srcSuperclass;
  }

  SrcSuperclass(SrcSimpleElement parent) {
    super(SrcTags.J_Superclass, parent);
    nodeState = 2;
  }

  SrcSuperclass(SrcSimpleElement parent, AST ast) {
    super(SrcTags.J_Superclass, parent, parent.buffer, ast);
    this.ast = ast;
  }
}
