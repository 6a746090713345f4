/*
 * Parses an attribute declaration that may list several names and splits it into separate
 * SrcAttribute elements added to the parent, with "," tokens between them.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotIdentifier;

import java.util.ArrayList;

final class SrcAttributeList extends SrcParser {

  protected void elementParse() throws SrcParseException {

    ArrayList tmp = new ArrayList();
    skipWhitespace();
    // ts marks the declaration start and becomes the start of the first attribute's span.
    int ts = scanPosition - 1;
    token = scanToken();
    tokenType = SrcParser.typeOf(token);
    // optional readonly keyword
    if (tokenType == 8388631) {
      token = scanToken();
    }
    expect("attribute");

    // special case the type
    token = scanToken();
    int nameStart = tokenStart;
    int nameEnd = findTypeEnd();
    // The type identifier is built here only to supply its text to each later attribute.
    CotIdentifier typeId = new SrcTypeIdentifier(this, text,
        nameStart,
        nameEnd);

    token = readName(true);

    // build first attribute
    SrcAttribute parsee = new SrcAttribute(parent, text, ts, scanPosition - 1);
    ( (SrcParser) (parent)).add(parsee);
    while (true) {
      token = nextDelimiter( ( (SrcParser) (parent)).children);
      // An empty delimiter means the text is used up, which ends the split.
      if (token.equals("")) {
        return;
      }
      else if (token.equals(",")) {
        // subsequent attributes
        // build delimiter and attribute
        ( (SrcParser) (parent)).add(new SrcToken(parent, ","));

        tmp.clear();
        token = readIdentifier( ( (SrcParser) (parent)).children, true);
        IdentifierElement nameElement = new IdentifierElement(this, text,
            tokenStart, scanPosition -
            1);
        SrcAttribute attribute = new SrcAttribute(parent, typeId.getName(),
                                     nameElement.getName(), parsee);
        ( (SrcParser) (parent)).add(attribute);
        ( (SrcParser) (parent)).appendElements(tmp);

      }
      else {
        // anything else must be the terminating semicolon
        expect(";");
      }
    }
  }
  SrcAttributeList(SrcSimpleElement par, String text, int start, int end) {
    super(par, text, start, end);
  }
}
