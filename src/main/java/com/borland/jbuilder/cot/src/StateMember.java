/*
 * Represents one state member: a public or private modifier, a type and a declarator, plus a
 * derived name and full type. A member parsed from source owns its modifier token and span. A
 * member created with an enclosing StateMember stands for a later declarator in a shared
 * declaration. It delegates privacy, declaring type and start and end positions to that first
 * member and prints only its name. refreshName recomputes the name and full type from the declared
 * type and the declarator.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotStateMemberDef;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.util.ArrayList;

class StateMember extends MemberDefBase implements CotStateMemberDef {
  SrcToken modifierToken;
  /**
   * Full type from withArrayDims over the declared type and declarator; created on the first
   * refreshName and renamed in place afterwards.
   */
  CotTypeIdentifier type;
  /**
   * Name as derived by baseTypeName from the declared type and declarator; setName assigns it
   * directly.
   */
  String name;
  /**
   * First member of a multi-declarator declaration, or null when this member owns its modifier and
   * text.
   */
  StateMember enclosing;

  void refreshName() {
    String declaredName = super.nameElement.getName();
    String declaredType = super.typeId.getName();
    this.name = baseTypeName(declaredType, declaredName);
    String fullType = withArrayDims(declaredType, declaredName);
    // Reusing the existing element means a caller holding the result of getType sees the update.
    if (this.type == null) {
      this.type = new SrcTypeIdentifier(this, fullType);
    } else {
      ((SrcTypeIdentifier)this.type).setName(fullType);
    }

  }

  protected void elementParse() throws SrcParseException {
    // Cleared first so fields from an earlier parse do not survive into this one.
    super.nameElement = null;
    super.typeId = null;
    this.skipSpace();
    this.token = this.parseTypeSpec(true);
    this.expectOneOf("public", "private");
    this.add(this.modifierToken = new SrcToken(this, this.text, this.position, this.tokenEnd - 1));
    this.children.add(super.typeId = this.parseIdentifier());
    ArrayList tokens = new ArrayList();
    this.token = this.nextToken();
    int start = this.position;
    int end = this.scanDeclarator(tokens);
    this.add(super.nameElement = new IdentifierElement(this, this.text, start, end));
    this.addTokens(tokens);
    this.refreshName();
    this.token = this.nextToken();
    // ";" is checked only when a token remains, so text without it still parses.
    if (!this.token.equals("")) {
      this.expect(";");
    }

  }

  /**
   * Later declarators write only their name, since the first member's output already contains the
   * modifier and type.
   */
  public void out(StringBuffer buffer) {
    if (this.enclosing == null) {
      super.out(buffer);
    } else {
      buffer.append(super.nameElement.getName());
    }

  }

  public CotTypeIdentifier getType() {
    return this.parse() ? this.type : null;
  }

  public void setName(String name) {
    if (this.parse()) {
      this.name = name;
      // The declarator text is rebuilt through copyArrayDims from the full type and the new name,
      // while this.name keeps the name as given.
      super.nameElement.setName(copyArrayDims(this.type.getName(), name));
      this.getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
    }
  }

  public String getName() {
    return this.parse() ? this.name : null;
  }

  public CotType getDeclaringType() {
    return this.enclosing == null ? super.getDeclaringType() : this.enclosing.getDeclaringType();
  }

  public void setPrivate(boolean isPrivate) {
    // A member with an enclosing one has no modifier token, so only the first member's privacy can
    // change.
    if (this.parse() && this.enclosing == null) {
      this.modifierToken.setText(isPrivate ? "private" : "public");
      this.setModified();
    }
  }

  public boolean isPrivate() {
    return this.parse() ? (this.enclosing != null ? this.enclosing.isPrivate() : this.modifierToken.getText().equals("private")) : false;
  }

  public int getEndPosition() {
    return this.enclosing != null ? this.enclosing.getEndPosition() : super.getEndPosition();
  }

  public int getStartPosition() {
    return this.enclosing != null ? this.enclosing.getStartPosition() : super.getStartPosition();
  }

  /**
   * Privacy is read from the enclosing member to build the text, before the link is stored.
   */
  StateMember(SrcSimpleElement parent, String typeName, String name, StateMember enclosing) {
    this(parent, enclosing.isPrivate(), typeName, name);
    this.enclosing = enclosing;
  }

  StateMember(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }

  StateMember(SrcSimpleElement parent, boolean isPrivate, String typeName, String name) {
    // isNonArray chooses between rebuilding the text with stripArrayDims and copyArrayDims, or
    // joining modifier, type and name with spaces, such as "private long count".
    super(parent, (isPrivate ? "private " : "public ") + (isNonArray(typeName, name) ? stripArrayDims(typeName, name) + " " + copyArrayDims(typeName, name) : typeName + " " + name));
  }
}
