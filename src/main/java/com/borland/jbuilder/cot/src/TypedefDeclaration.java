/*
 * Splits a typedef that lists several declarators into SrcTypedef elements added to the parent
 * parser. The first typedef covers the text from the declaration start through its first
 * declarator. Each declarator after a comma becomes a SrcTypedef built from the shared type name
 * and its own name and linked to the first. The loop ends at ";".
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotIdentifier;

import java.util.ArrayList;
import java.util.List;

final class TypedefDeclaration extends SrcParser {
  protected void elementParse() throws SrcParseException {
    ArrayList tokens = new ArrayList();
    this.skipSpace();
    // Taken after skipSpace, so the first typedef's span starts at the declaration itself.
    int start = this.tokenEnd - 1;
    this.token = this.advanceToken();
    this.expect("typedef");
    CotIdentifier typeId = this.parseIdentifier();
    this.token = this.parseDeclarator(true);
    // No token list is passed for the first declarator, whereas later declarators collect tokens
    // and add them to the parent.
    int end = this.scanDeclarator((List)null);
    SrcTypedef first = new SrcTypedef(this.parent, this.text, start, end);
    ((SrcParser)this.parent).add(first);

    // Further comma-separated declarators share the type of the first typedef.
    while (!this.token.equals("")) {
      if (this.token.equals(",")) {
        ((SrcParser)this.parent).add(new SrcToken(this.parent, ","));
        tokens.clear();
        this.token = this.parseDeclaratorIn(((SrcParser)this.parent).children, true);
        int nameStart = this.position;
        int nameEnd = this.scanDeclarator(tokens);
        IdentifierElement nameElement = new IdentifierElement(this, this.text, nameStart, nameEnd);
        SrcTypedef next = new SrcTypedef(this.parent, typeId.getName(), nameElement.getName(), first);
        ((SrcParser)this.parent).add(next);
        ((SrcParser)this.parent).addTokens(tokens);
        continue;
      }
      // Any token other than "," must be ";" and ends the declaration.
      this.expect(";");
      break;
    }

  }

  TypedefDeclaration(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
