/*
 * An expression that also serves as its own variable; every name accessor returns the element's
 * whole text.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.Self;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariable;

class SrcSelf extends SrcExpression implements JotVariable {

  public JotVariable getVariable() {
    return this;
  }

  public String getFullName() {
    return getText();
  }

  public String getMemberName() {
    return getText();
  }

  public String getObjectName() {
    return getText();
  }

  public JotType getType() {
    // No type is resolved here, so callers get null.
    return null;
  }

  public String getName() {
    return getText();
  }

  public boolean isConstant() {
    // False whatever the text is.
    return false;
  }

  SrcSelf(SrcSimpleElement parent, String value) {
    super(524333, parent, value);
  }

  SrcSelf(SrcSimpleElement parent, char b[], AST self) {
    super(524333, parent, b, self);
    ast = (Self) self;
  }

  Self ast;
}
