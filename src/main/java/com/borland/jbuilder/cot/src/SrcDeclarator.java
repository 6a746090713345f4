/*
 * Represents one variable declarator: a type identifier followed by a name, optionally ended by a
 * semicolon. elementParse builds the type and name child elements, then updateNameAndType derives
 * the cached name and SrcTypeIdentifier from them through MemberDefBase helpers. A declarator
 * built with a primary writes only its name, and reports the primary's declaring type and source
 * span.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.util.ArrayList;

class SrcDeclarator extends MemberDefBase {
  /**
   * When set, this declarator defers position and declaring-type queries to primary.
   */
  SrcDeclarator primary;
  String name;
  CotTypeIdentifier type;

  /**
   * Requires nameElement and typeId to be set. An existing type object is renamed in place, so
   * anyone holding the value returned by getType sees the new name.
   */
  void updateNameAndType() {
    String declaratorName = super.nameElement.getName();
    String typeName = super.typeId.getName();
    this.name = MemberDefBase.baseTypeName(typeName, declaratorName);
    typeName = MemberDefBase.withArrayDims(typeName, declaratorName);
    if (this.type == null) {
      this.type = new SrcTypeIdentifier(this, typeName);
    } else {
      ((SrcTypeIdentifier)this.type).setName(typeName);
    }

  }

  protected void elementParse() throws SrcParseException {
    super.nameElement = null;
    super.typeId = null;
    this.readChar();
    super.typeId = (CotTypeIdentifier)this.parseTypeIdentifier();
    this.children.add(super.typeId);
    // Whitespace scanned inside the declarator is collected here and added to the children only
    // after the name element.
    ArrayList whitespace = new ArrayList();
    this.token = this.nextToken();
    int nameStart = this.tokenStart;
    int nameEnd = this.scanDeclarator(whitespace);
    super.nameElement = new IdentifierElement(this, this.text, nameStart, nameEnd);
    this.children.add(super.nameElement);
    this.addWhitespace(whitespace);
    this.updateNameAndType();
    this.token = this.nextToken();
    // Any token after the declarator must be a semicolon; an empty token means the text ended.
    if (!this.token.equals("")) {
      this.expect(";");
    }

  }

  public void out(StringBuffer buffer) {
    if (this.primary == null) {
      super.out(buffer);
    } else {
      buffer.append(super.nameElement.getName());
    }

  }

  public CotTypeIdentifier getType() {
    return this.parse() ? this.type : null;
  }

  public void setName(String newName) {
    if (this.parse()) {
      this.name = newName;
      // The new name is combined with array dimensions copied from the current type name, then
      // listeners get MEMBER_CHANGED.
      super.nameElement.setName(MemberDefBase.copyArrayDims(this.type.getName(), newName));
      this.getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
    }

  }

  public String getName() {
    return this.parse() ? this.name : null;
  }

  public CotType getDeclaringType() {
    return this.primary == null ? super.getDeclaringType() : this.primary.getDeclaringType();
  }

  public int getEndPosition() {
    return this.primary != null ? this.primary.getEndPosition() : super.getEndPosition();
  }

  public int getStartPosition() {
    return this.primary != null ? this.primary.getStartPosition() : super.getStartPosition();
  }

  SrcDeclarator(SrcSimpleElement owner, String typeName, String declaratorName, SrcDeclarator primary) {
    this(owner, typeName, declaratorName);
    this.primary = primary;
  }

  SrcDeclarator(SrcSimpleElement owner, String source, int start, int end) {
    super(owner, source, start, end);
  }

  /**
   * When isNonArray holds, the source text is built from stripArrayDims and copyArrayDims of the
   * two names; otherwise the names are joined with a space.
   */
  SrcDeclarator(SrcSimpleElement owner, String typeName, String declaratorName) {
    super(owner, MemberDefBase.isNonArray(typeName, declaratorName) ? MemberDefBase.stripArrayDims(typeName, declaratorName) + " " + MemberDefBase.copyArrayDims(typeName, declaratorName) : typeName + " " + declaratorName);
  }
}
