/*
 * Parses one operation argument made of a mode, a type and a name into a mode token, a type
 * identifier and a name identifier. Each getter and setter calls parse() first and gives null or
 * -1 when that fails. Setters change the child element's text and fire MEMBER_CHANGED for the
 * enclosing operation, which is found by walking parent links. setName also refreshes the
 * argument's entry in the file's hint table.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotArgument;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotOperation;
import com.borland.jbuilder.cot.CotPragma;
import com.borland.jbuilder.cot.CotTypeIdentifier;

class SrcArgument extends SrcParser implements CotArgument {
  /**
   * Index into modeNames, or -1 when the mode token is missing or the argument failed to parse.
   */
  int modeIndex;
  SrcToken modeToken;
  SrcTypeIdentifier typeElement;
  IdentifierElement nameElement;

  /**
   * Maps each of three token types to a modeNames index; any other type gives -1.
   */
  private int toMode(int type) {
    switch(type) {
      case 33554446:
        return 0;
      case 33554447:
        return 2;
      case 33554451:
        return 1;
      default:
        return -1;
    }
  }

  CotPragma addPragma(CotMarker marker, boolean before, String text) {
    return (CotPragma)((SrcParser)((SrcParser)this.getDeclaringOperation()).parent)
        .addDirective(marker, before, text);
  }

  protected void elementParse() throws SrcParseException {
    this.modeIndex = -1;
    this.typeElement = null;
    this.nameElement = null;
    this.skipSpace();
    this.token = this.nextToken();
    this.tokenType = SrcParser.tokenTypeOf(this.token);
    // Only a token whose type has this bit set is taken as a mode. Otherwise the error is reported
    // and parsing continues with the type and name.
    if ((this.tokenType & 33554432) != 0) {
      this.modeIndex = this.toMode(this.tokenType);
      this.modeToken = new SrcToken(this, this.text, this.position, this.tokenEnd - 1);
      this.children.add(this.modeToken);
    } else {
      this.modeIndex = -1;
      this.modeToken = null;
      this.reportError(false, SrcMessages.getMessage(9));
    }

    this.token = this.nextToken();
    int typeStart = this.position;
    int typeEnd = this.scanEnd();
    this.typeElement = new SrcTypeIdentifier(this, this.text, typeStart, typeEnd);
    this.children.add(this.typeElement);
    // An empty token after the type means the text ended early, so the mode and type fields are
    // cleared before reporting.
    if (this.token.equals("")) {
      this.modeIndex = -1;
      this.modeToken = null;
      this.typeElement = null;
      this.reportError(false, SrcMessages.getMessage(11));
    }

    this.token = this.nextToken();
    this.nameElement = new IdentifierElement(this, this.text, this.position, this.tokenEnd - 1);
    this.children.add(this.nameElement);
    if (this.token.equals("")) {
      this.modeIndex = -1;
      this.modeToken = null;
      this.typeElement = null;
      this.nameElement = null;
      this.reportError(false, SrcMessages.getMessage(10));
    } else if (this.lookahead != -1) {
      this.modeIndex = -1;
      this.modeToken = null;
      this.typeElement = null;
      this.nameElement = null;
      this.reportError(false, SrcMessages.getMessage(1));
    }

  }

  public String getPragmaName() {
    return this.getDeclaringOperation().getScopedName() + "." + this.getName();
  }

  public void setName(String name) {
    if (this.parse()) {
      // The hint table is invalidated before the rename and the argument registered again
      // afterwards, so the table entry follows the new name.
      this.getSrcFile().getHintTable().invalidate();
      this.nameElement.setName(name);
      this.getSrcFile().getHintTable().register(this);
      this.getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this.getDeclaringOperation());
    }
  }

  public String getName() {
    return this.parse() ? this.nameElement.getName() : null;
  }

  public void setType(String type) {
    if (this.parse()) {
      this.typeElement.setName(type);
      this.setModified();
      this.getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this.getDeclaringOperation());
    }
  }

  public CotTypeIdentifier getType() {
    return this.parse() ? this.typeElement : null;
  }

  public void setMode(int mode) {
    // Modes outside 0 to modeNames.length - 1 are ignored.
    if (this.parse() && mode >= 0 && mode < modeNames.length) {
      this.modeToken.setText(modeNames[mode]);
      this.modeIndex = mode;
      this.getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this.getDeclaringOperation());
    }
  }

  public int getMode() {
    return this.parse() ? this.modeIndex : -1;
  }

  /**
   * Walks parent links upward and returns the first CotOperation ancestor, or null at the root.
   */
  public CotOperation getDeclaringOperation() {
    SrcSimpleElement element = this.parent;

    while(true) {
      if (element == null) {
        return null;
      }

      if (element instanceof CotOperation) {
        break;
      }

      element = element.parent;
    }

    return (CotOperation)element;
  }

  /**
   * Keyword text for each mode index; setMode writes these into the mode token.
   */
  static final String[] modeNames = new String[]{"in", "out", "inout",};

  SrcArgument(SrcSimpleElement parent, String mode, String type, String name) {
    // Builds text such as "in long count", which elementParse splits again into its three parts.
    super(parent, mode + " " + type + " " + name);
  }

  SrcArgument(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
