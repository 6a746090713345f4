/*
 * Reads just far enough into an interface declaration to tell whether a body follows. It then adds
 * to the parent parser either a forward declaration or a full InterfaceDef covering the same text.
 */
package com.borland.jbuilder.cot.src;

final class SrcInterfaceParser extends SrcParser {
  protected void elementParse() throws SrcParseException {
    int startPos = pos;
    readChar();
    token = scanToken();
    tokenType = tokenCode(token);
    if(tokenType == 1310721) {
      token = scanToken();
    }
    expect("interface");
    token = scanName(true);
    token = scanName(true);
    // nothing after the name means a forward declaration
    if(token.equals("") || token.equals(";")) {
      ((SrcParser)parent).add(new SrcInterfaceFwdDecl(parent, text, startPosition, endPosition));
    } else {
      ((SrcParser)parent).add(new InterfaceDef(parent, text, startPosition, endPosition));
    }
  }

  SrcInterfaceParser(SrcSimpleElement owner, String source, int start, int end) {
    super(owner, source, start, end);
  }
}
