/*
 * Represents an exception declaration. elementParse reads the "exception" keyword, the name and
 * the braced body, and adds the keyword token, the name identifier and a TypeBody to the child
 * elements in source order. The name-only constructor generates "exception <name>" followed by
 * braces indented at the parent's level, or at level 0 when there is no parent.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotCodeGen;
import com.borland.jbuilder.cot.CotExceptionDef;

class SrcExceptionDef extends TypeDecl implements CotExceptionDef {
   protected void elementParse() throws SrcParseException {
      skipWhitespace();
      token = readName();
      expectKeyword("exception");
      elements.add(new SrcToken(this, text, tokenStart, tokenEnd - 1));
      token = readName();
      nameIdentifier = new IdentifierElement(this, text, tokenStart, tokenEnd - 1);
      elements.add(nameIdentifier);
      token = nextToken();
      expect("{");
      // The body starts at the opening brace, and skipToClose moves tokenEnd past the matching
      // '}', so the TypeBody covers the whole braced block.
      int bodyStart = tokenStart;
      skipToClose('}', true);
      body = new TypeBody(this, text, bodyStart, tokenEnd - 1);
      elements.add(body);
   }

   public boolean isException() {
      return true;
   }

   SrcExceptionDef(SrcSimpleElement parent, String name) {
      super(parent, "exception " + name + CotCodeGen.getIndentedBraces(parent == null ? 0 : parent.getIndentLevel()));
   }

   SrcExceptionDef(SrcSimpleElement parent, String text, int startPosition, int endPosition) {
      super(parent, text, startPosition, endPosition);
   }
}
