/*
 * Parses an interface declaration into child elements: an optional leading keyword token, the
 * "interface" keyword, the name, an optional list of inherited interfaces and the body up to its
 * closing brace. A matching forward declaration among the parent's children is found by name and
 * cached, and renames and file positions are routed to it first.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotCodeGen;
import com.borland.jbuilder.cot.CotFilePosition;
import com.borland.jbuilder.cot.CotInterfaceDef;
import com.borland.jbuilder.cot.CotInterfaceFwdDecl;

import java.util.Iterator;

class InterfaceDef extends ScopedTypeDecl implements CotInterfaceDef {

  protected void elementParse() throws SrcParseException {

    skipWhitespace();
    token = nextIdentifier(true);
    // optional leading keyword before "interface"
    tokenType = SrcParser.typeOf(token);
    // A token with this type code is kept as modifierToken before the "interface" keyword is
    // required.
    if (tokenType == 1310721) {
      modifierToken = new SrcToken(this, text, tokenStart, scanPosition - 1);
      children.add(modifierToken);
      // advance token by one
      token = nextIdentifier(true);
    }

    expect("interface");

    add(new SrcToken(this, text, tokenStart, scanPosition - 1));

    token = nextIdentifier(true);

    nameIdentifier = new IdentifierElement(this, text, tokenStart,
                                                scanPosition - 1);
    children.add(nameIdentifier);

    token = nextIdentifier(true);
    tokenType = SrcParser.typeOf(token);

    // optional list of inherited interfaces
    if (tokenType == 4) {
      // After the introducing token the first name is read and each following ", name" pair
      // extends tmpEnd, so the supertype clause spans from the introducing token through the last
      // listed name.
      int tmpStart = tokenStart;
      scanToken();
      int tmpEnd = scanPosition - 1; // in case this is the end of the expression

      token = scanToken();
      while (token.equals(",")) {
        scanToken();
        tmpEnd = scanPosition - 1;
        token = scanToken();
      }
      supertypes = new SrcSupertypeClause(this, text, tmpStart, tmpEnd, false);
      children.add(supertypes);
    }
    // The body element runs from the token that ended the header to the matching '}'.
    int tmpStart = tokenStart;
    skipTo('}', true);
    bodyEnd = new BodyEnd(this, text, tmpStart, scanPosition -
                                                   1);
    children.add(bodyEnd);
    // A trailing ";" is required only when some token follows the body.
    token = nextToken();
    if (!token.equals("")) {
      expect(";");
    }
  }
  /**
   * Looks through the parent's forward interface declarations for one with the same name and
   * caches it; the field is reset to null when none matches, so a later call searches again.
   */
  public CotInterfaceFwdDecl getForwardDeclaration() {
    if (parse()) {
      if (forwardDeclaration != null) {
        return forwardDeclaration;
      }
      for (Iterator iterator = new ElementIterator((SrcParser) parent, CotInterfaceFwdDecl.class); iterator.hasNext(); ) {
        forwardDeclaration = ( (CotInterfaceFwdDecl) iterator.next());
        if (getName().equals(forwardDeclaration.getName())) {
          return forwardDeclaration;
        }
      }
      forwardDeclaration = null;
    }
    return null;
  }
  public boolean isForwardDeclaration() {
    return false;
  }
  /**
   * The forward declaration is renamed first because an uncached lookup matches on the current
   * name, which super.setName would change.
   */
  public void setName(String name) {
    if (getForwardDeclaration() != null) {
      forwardDeclaration.setName(name);
    }
    super.setName(name);
  }
  /**
   * Reports the forward declaration's position when there is one.
   */
  public CotFilePosition getFilePosition() {
    if (getForwardDeclaration() != null) {
      return forwardDeclaration.getFilePosition();
    }
    return super.getFilePosition();
  }
  public boolean isInterface() {
    return true;
  }
  CotInterfaceFwdDecl forwardDeclaration;
  InterfaceDef(SrcSimpleElement par, String text, int start, int end) {
    super(par, text, start, end);
  }
  /**
   * Builds the source text "interface NAME" followed by braces indented for the parent's level, or
   * level 0 without a parent.
   */
  InterfaceDef(SrcSimpleElement par, String name) {
    super(par, "interface " + name + CotCodeGen.
        getIndentedBraces( (par == null) ? 0 : par.getIndentLevel()));
  }
}
