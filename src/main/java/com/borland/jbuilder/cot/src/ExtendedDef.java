/*
 * Parses a value-type style declaration handed over by BodyEnd and adds the resulting element to
 * that parent. The element spans this parser's whole text and has the parent as its own parent.
 * After an optional leading modifier word and "valuetype", two base names are read.
 */
package com.borland.jbuilder.cot.src;

final class ExtendedDef extends SrcParser {
  protected void elementParse() throws SrcParseException {
    int start = tokenEnd;
    skipSpace();

    currentText = readWord();
    tokenType = tokenType(currentText);

    if (tokenType == 1310721 || tokenType == 1048583){
      currentText = readWord();
    }

    expectToken("valuetype");

    currentText = readBaseName(true);
    currentText = readBaseName(true);

    // If the second read yields nothing or ";", a forward declaration is built. Token types 4,
    // 67108915 or 25 give a full ValueTypeDecl, and anything else gives a ValueBoxDecl.
    if (currentText.equals("") || currentText.equals(";")) {
      ( (SrcParser)parent).add( new ValueFwdDecl(parent, text, startPosition, endPosition));
    } else {
      tokenType = tokenType(currentText);
      if (tokenType == 4 ||
               tokenType == 67108915 ||
               tokenType == 25) {
        ( (SrcParser)parent).add( new ValueTypeDecl(parent, text, startPosition, endPosition));
      } else {
        ( (SrcParser)parent).add( new ValueBoxDecl(parent, text, startPosition, endPosition));
      }
    }
  }

  ExtendedDef(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
