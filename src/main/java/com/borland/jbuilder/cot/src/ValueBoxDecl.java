package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotType;

/**
 * A boxed value: "valuetype Name type;".
 */
class ValueBoxDecl extends DeclBase {
  SrcTypeIdentifier boxedType;

  protected void elementParse() throws SrcParseException {
    boxedType = null;
    skipSpace();
    token = nextToken();
    expect("valuetype");
    add(new SrcToken(this, text, tokenStart, tokenEnd - 1));
    token = nextToken();
    nameIdentifier = new IdentifierElement(this, text, tokenStart, tokenEnd - 1);
    add(nameIdentifier);
    add(boxedType = parseTypeIdentifier());
    token = nextToken();
    if (!token.equals("")) {
      expect(";");
    }
  }

  public CotType getComponentType() {
    return parse() ? boxedType.getCotType() : null;
  }

  public void setComponentType(String name) {
    if (parse()) {
      boxedType.setName(name);
      getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
    }
  }

  public boolean isValueBox() {
    return true;
  }

  ValueBoxDecl(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
