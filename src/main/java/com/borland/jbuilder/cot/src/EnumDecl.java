package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotCodeGen;
import com.borland.jbuilder.cot.CotEnumDef;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotMarker;

import java.util.ArrayList;

/**
 * An enumeration: "enum Name { A, B, C };". Each value is an IdentifierElement part.
 */
class EnumDecl extends DeclBase implements CotEnumDef {
  ArrayList values = new ArrayList();

  protected void elementParse() throws SrcParseException {
    // Each parse starts the value list over, so values never hold parts of an earlier parse.
    values = new ArrayList();
    skipSpace();
    token = nextToken();
    expect("enum");
    // Spans end at tokenEnd - 1, so end is inclusive.
    add(new SrcToken(this, text, tokenStart, tokenEnd - 1));
    token = nextToken();
    nameIdentifier = new IdentifierElement(this, text, tokenStart, tokenEnd - 1);
    add(nameIdentifier);
    token = nextToken();
    expect("{");
    add(new SrcToken(this, text, tokenStart, tokenEnd - 1));
    token = nextToken();
    while (!token.equals("}")) {
      // The condition holds for a proper value, meaning a token that is not empty and not a comma.
      // An empty token means the text ran out.
      reportError(token.length() > 0 && !token.equals(","), SrcParser.expected("}"));
      IdentifierElement value = new IdentifierElement(this, text, tokenStart, tokenEnd - 1);
      values.add(value);
      add(value);
      token = nextToken();
      if (token.equals(",")) {
        add(new SrcToken(this, text, tokenStart, tokenEnd - 1));
        token = nextToken();
      }
      else
        reportError(token.equals("}"), SrcParser.expected("}"));
    }
    add(new SrcToken(this, text, tokenStart, tokenEnd - 1));
    token = nextToken();
    // The semicolon may be left out when the declaration ends the text.
    if (!token.equals("")) {
      expect(";");
    }
  }

  public String[] getValues() {
    if (!parse())
      return new String[0];
    String[] names = new String[values.size()];
    for (int i = 0; i < names.length; i++)
      names[i] = ((IdentifierElement) values.get(i)).getName();
    return names;
  }

  public void addValue(CotMarker marker, boolean below, String name) {
    if (parse()) {
      IdentifierElement value = new IdentifierElement(this, name);
      // The new value goes before the last part. A ", " token goes in ahead of it whenever values
      // already exist.
      int ix = elements.size() - 1;
      if (!values.isEmpty()) {
        elements.add(ix++, new SrcToken(this, ", "));
      }
      elements.add(ix, value);
      values.add(value);
      setModified();
      getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
    }
  }

  public void removeValue(String name) {
    if (parse()) {
      for (int i = 0; i < values.size(); i++) {
        IdentifierElement value = (IdentifierElement) values.get(i);
        if (value.getName().equals(name)) {
          // Only the first value with that name is removed. With no match, nothing changes and no
          // event fires.
          removeElement(value);
          values.remove(i);
          setModified();
          getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
          return;
        }
      }
    }
  }

  public boolean isEnum() {
    return true;
  }

  EnumDecl(SrcSimpleElement parent, String name) {
    // The text starts with an empty list, so the first value added gets no comma.
    super(parent, "enum " + name + " { }");
  }

  EnumDecl(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
