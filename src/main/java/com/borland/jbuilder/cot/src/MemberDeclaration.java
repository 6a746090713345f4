/*
 * Splits a state member declaration that may list several declarators into StateMember elements
 * added to the parent parser. The first member covers the text from the declaration start through
 * its first declarator and owns the modifier. Each declarator after a comma becomes a StateMember
 * built from the shared type name and its own name. It is linked to the first member and takes its
 * privacy and positions from it.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotIdentifier;

import java.util.ArrayList;

final class MemberDeclaration extends SrcParser {
  protected void elementParse() throws SrcParseException {
    ArrayList tokens = new ArrayList();
    this.skipSpace();
    // Taken after skipSpace, so the first member's span starts at the declaration itself.
    int start = this.tokenEnd - 1;
    this.token = this.parseDeclarator(true);
    this.expectOneOf("public", "private");
    CotIdentifier typeId = this.parseIdentifier();
    this.token = this.parseDeclarator(true);
    int end = this.scanDeclarator(tokens);
    // The first member and its collected tokens are attached to the parent parser, not to this
    // one.
    StateMember first = new StateMember(this.parent, this.text, start, end);
    ((SrcParser)this.parent).add(first);
    ((SrcParser)this.parent).addTokens(tokens);

    // Further comma-separated declarators share the type of the first member.
    while (!this.token.equals("")) {
      if (this.token.equals(",")) {
        ((SrcParser)this.parent).add(new SrcToken(this.parent, ","));
        tokens.clear();
        this.token = this.parseDeclaratorIn(((SrcParser)this.parent).children, true);
        int nameStart = this.position;
        int nameEnd = this.scanDeclarator(tokens);
        IdentifierElement nameElement = new IdentifierElement(this, this.text, nameStart, nameEnd);
        // Later members are built from generated text with the first member as enclosing, so they
        // carry no modifier token of their own.
        StateMember next = new StateMember(this.parent, typeId.getName(), nameElement.getName(), first);
        ((SrcParser)this.parent).add(next);
        ((SrcParser)this.parent).addTokens(tokens);
        continue;
      }
      // Any token other than "," must be ";" and ends the declaration.
      this.expect(";");
      break;
    }

  }

  MemberDeclaration(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
