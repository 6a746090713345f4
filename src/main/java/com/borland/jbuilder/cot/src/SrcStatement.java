package com.borland.jbuilder.cot.src;

import java.util.ArrayList;

/**
 * One member statement of a struct or exception body, such as "long a, b[2];": each declarator
 * becomes a SrcDeclarator of the body; the later ones refer to the first, which holds the type.
 */
final class SrcStatement extends SrcParser {
  protected void elementParse() throws SrcParseException {
    ArrayList tokens = new ArrayList();
    skipSpace();
    int start = tokenEnd - 1;
    SrcTypeIdentifier typeId = parseTypeIdentifier();
    token = nextToken();
    int end = scanDeclarator(tokens);
    if (token.equals(";")) {
      // a single declarator takes its ';' with it
      ((SrcParser) parent).add(new SrcDeclarator(parent, text, start, tokenEnd - 1));
      return;
    }
    SrcDeclarator first = new SrcDeclarator(parent, text, start, end);
    ((SrcParser) parent).add(first);
    while (token.equals(",")) {
      ((SrcParser) parent).add(new SrcToken(parent, text, tokenStart, tokenEnd - 1));
      token = nextToken();
      int nameStart = tokenStart;
      int nameEnd = scanDeclarator(tokens);
      IdentifierElement nameElement = new IdentifierElement(this, text, nameStart, nameEnd);
      SrcDeclarator next = new SrcDeclarator(parent, typeId.getName(), nameElement.getText(), first);
      next.modified = false;
      ((SrcParser) parent).add(next);
    }
    if (!token.equals("")) {
      expect(";");
      ((SrcParser) parent).add(new SrcToken(parent, text, tokenStart, tokenEnd - 1));
    }
    else {
      reportError(false, SrcMessages.getMessage(14));
    }
  }

  SrcStatement(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
