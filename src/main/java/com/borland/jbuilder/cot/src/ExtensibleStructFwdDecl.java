package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotContainer;
import com.borland.jbuilder.cot.CotEStructFwdDecl;
import com.borland.jbuilder.cot.CotStruct;
import com.borland.jbuilder.cot.CotType;

/**
 * Forward declaration of an extensible struct: "extensible struct Name;".
 */
class ExtensibleStructFwdDecl extends DeclBase implements CotEStructFwdDecl {
  CotStruct cachedStruct;

  protected void elementParse() throws SrcParseException {
    skipSpace();
    token = nextToken();
    expect("extensible");
    add(new SrcToken(this, text, tokenStart, tokenEnd - 1));
    token = nextToken();
    expect("struct");
    add(new SrcToken(this, text, tokenStart, tokenEnd - 1));
    token = nextToken();
    nameIdentifier = new IdentifierElement(this, text, tokenStart, tokenEnd - 1);
    add(nameIdentifier);
    token = nextToken();
    // The semicolon may be left out when the declaration ends the text.
    if (!token.equals("")) {
      expect(";");
    }
  }

  /**
   * The full struct of this name declared in the same scope, or null.
   */
  public CotStruct getStruct() {
    // Once a struct is found it is cached and not looked up again, even if the declarations change
    // later. While none is found, every call searches again.
    if (parse() && cachedStruct == null) {
      String scopedName = getScopedName();
      CotType scope = getDeclaringType();
      // The search covers the enclosing type's declarations, or the file's at top level. Matching
      // is by scoped name, so a struct of the same simple name in another scope is never taken.
      CotType[] types = scope instanceof CotContainer ? ((CotContainer) scope).getDeclaredTypes()
                        : getSrcFile().getDeclaredTypes();
      for (int i = 0; i < types.length; i++) {
        // isStruct is also true for forward declarations such as this one, so the CotStruct type
        // is checked as well.
        if (types[i].isStruct() && types[i] instanceof CotStruct && scopedName.equals(types[i].getScopedName())) {
          cachedStruct = (CotStruct) types[i];
          break;
        }
      }
    }
    return cachedStruct;
  }

  public boolean isForwardDeclaration() {
    return true;
  }

  public boolean isStruct() {
    return true;
  }

  ExtensibleStructFwdDecl(SrcSimpleElement parent, String name) {
    // The built text has no semicolon; elementParse accepts that at the end of the text.
    super(parent, "extensible struct " + name);
  }

  ExtensibleStructFwdDecl(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
