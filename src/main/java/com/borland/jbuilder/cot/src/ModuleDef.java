/*
 * Parses a module declaration: the "module" keyword and its name, then everything from the opening
 * brace to the closing brace, which goes to a BodyEnd stored in bodyEnd. The name-only constructor
 * builds the text "module <name>" followed by braces indented for the parent's level, or for level
 * 0 when there is no parent.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotCodeGen;
import com.borland.jbuilder.cot.CotModuleDef;

class ModuleDef extends ScopedTypeDecl implements CotModuleDef {
  protected void elementParse() throws SrcParseException {
    skipSpace();
    currentText = nextToken();
    expectToken("module");
    add(new SrcToken(this, text, tokenStart, tokenEnd - 1));
    currentText = readName(true);
    nameIdentifier = new IdentifierElement(this,
                                           text, tokenStart,
                                           tokenEnd - 1);
    add(nameIdentifier);
    currentText = nextToken();
    expectToken("{");

    int start = tokenStart;
    skipUntil('}', true);

    // The BodyEnd span starts at the "{" token, so BodyEnd.elementParse can expect the opening
    // brace itself.
    add( bodyEnd = new BodyEnd(this, text, start, tokenEnd - 1));
    currentText = nextToken();
    // An empty next token means the text ends right after the brace, so the semicolon is checked
    // only when more text follows.
    if (!currentText.equals("")) {
      expectToken(";");
    }
  }

  public boolean isModule() {
    return true;
  }

  ModuleDef(SrcSimpleElement parent, String name) {
    super(parent, "module " + name + CotCodeGen.getIndentedBraces(
        (parent == null)?0:parent.getIndentLevel()));
  }

  ModuleDef(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
