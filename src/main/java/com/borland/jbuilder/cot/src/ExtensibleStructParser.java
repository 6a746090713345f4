package com.borland.jbuilder.cot.src;

/**
 * Reads ahead past the name of an extensible struct to decide what it declares: a forward
 * declaration or a full struct.
 */
final class ExtensibleStructParser extends SrcParser {
  protected void elementParse() throws SrcParseException {
    skipSpace();
    token = nextToken();
    expect("extensible");
    token = nextToken();
    expect("struct");
    token = nextToken();
    // The name itself is skipped and the token after it decides. End of text or ";" means a
    // forward declaration; anything else, such as "{", means a full struct.
    token = nextToken();
    if (token.equals("") || token.equals(";")) {
      ((SrcParser) parent).add(new ExtensibleStructFwdDecl(parent, text, startPosition, endPosition));
    } else {
      ((SrcParser) parent).add(new StructDeclaration(parent, text, startPosition, endPosition));
    }
  }

  ExtensibleStructParser(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
