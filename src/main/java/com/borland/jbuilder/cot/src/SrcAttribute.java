package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotAttributeDef;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotScoped;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

class SrcAttribute extends MemberDefBase implements CotAttributeDef {
  public String getPragmaName() {
    return getScopedName();
  }
  /**
   * A linked attribute writes only its name, because the keyword, readonly flag and type are
   * written once by the first attribute; in "attribute long a, b" the second element outputs just
   * "b".
   */
  public void out(StringBuffer sb) {
    if (outerAttribute == null) {
      super.out(sb);
    }
    else {
      sb.append(getName());
    }
  }

  /**
   * Adds or removes the readonly token only when the state actually changes, marking the element
   * modified and firing MEMBER_CHANGED; the new token goes before the first child at the indent
   * column.
   */
  public void setReadonly(boolean readonly) {
    if (outerAttribute != null) {
      outerAttribute.setReadonly(readonly);
      return;
    }
    if (parse()) {
      if (readonly && readonlyElement == null) {
        readonlyElement = new SrcToken(this, "readonly");
        insertChild(null, true, false, false,
                          indentColumn(), 0, readonlyElement);
        setModified();
        getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
      }
      else if (!readonly && readonlyElement != null) {
        removeChild(readonlyElement);
        readonlyElement = null;
        setModified();
        getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
      }
    }
  }
  /**
   * False when parsing fails; a linked attribute reports its first attribute's state.
   */
  public boolean isReadonly() {
    if (outerAttribute == null) {
      return parse() && readonlyElement != null;
    }
    else {
      return outerAttribute.isReadonly();
    }
  }
  /**
   * Renames the type identifier in place and fires MEMBER_CHANGED.
   */
  public void setType(String type) {

    if (parse()) {
      ( (SrcTypeIdentifier) typeId).setName(type);
      getSrcFile().fire(CotFileEvent.MEMBER_CHANGED, this);
    }
  }
  public void setVersion(String version) {
    if (parse()) {
      repositoryInfo.setPragmaVersion(version);
      getSrcFile().fire(CotFileEvent.FILE_CHANGED, this);
    }
  }
  public String getVersion() {
    if (parse()) {
      return repositoryInfo.getPragmaVersion();
    }
    return null;
  }
  public void setRepositoryId(String id) {
    if (parse()) {
      repositoryInfo.setRepositoryId(id);
      getSrcFile().fire(CotFileEvent.FILE_CHANGED, this);
    }
  }
  public String getRepositoryId() {
    if (parse()) {
      return repositoryInfo.getRepositoryId();
    }
    return null;
  }
  /**
   * Appends the name to the declaring type's scoped name via CotNames.appendType; null when there
   * is no declaring type or the parse fails.
   */
  public String getScopedName() {
    if (parse()) {
      CotScoped declaringType = getDeclaringType();
      if (declaringType != null) {
        return CotNames.appendType(declaringType.getScopedName(), getName());
      }
    }
    return null;
  }
  public CotType getDeclaringType() {
    if (outerAttribute == null) {
      return super.getDeclaringType();
    }
    else {
      return outerAttribute.getDeclaringType();
    }
  }
  /**
   * A linked attribute reports the span of the whole shared declaration, here and in
   * getStartPosition.
   */
  public int getEndPosition() {
    if (outerAttribute != null) {
      return outerAttribute.getEndPosition();
    }
    else {
      return super.getEndPosition();
    }
  }
  public int getStartPosition() {
    if (outerAttribute != null) {
      return outerAttribute.getStartPosition();
    }
    else {
      return super.getStartPosition();
    }
  }
  PragmaHelper repositoryInfo;
  SrcToken readonlyElement;
  /**
   * The first attribute of a shared declaration; null for that first attribute itself and for a
   * standalone one.
   */
  SrcAttribute outerAttribute;
  /**
   * The fields are cleared first so a reparse does not keep children from earlier text.
   */
  protected void elementParse() throws SrcParseException {
    nameElement = null;
    typeId = null;
    readonlyElement = null;

    // possibly readonly
    skipWhitespace();
    token = nextToken();
    tokenType = SrcParser.typeOf(token);
    // When the type code matches, the token is kept as readonlyElement before "attribute" is
    // required.
    if (tokenType == 8388631) {
      readonlyElement = new SrcToken(this, text, tokenStart, scanPosition - 1);
      children.add(readonlyElement);
      // advance token by one
      token = nextToken();
    }
    expect("attribute");

    children.add(new SrcToken(this, text, tokenStart, scanPosition - 1));
    typeId = (CotTypeIdentifier) parseTypeIdentifier(); // type identifier
    children.add(typeId);
    token = nextIdentifier(true);
    nameElement = new IdentifierElement(this, text, tokenStart, scanPosition - 1);
    children.add(nameElement);
    // The closing ";" is required only when stopPosition is not -1.
    if (stopPosition != -1) {
      expect(";");
    }
  }
  SrcAttribute(SrcSimpleElement par, String parsedText, int startPosition,
               int endPosition) {
    super(par, parsedText, startPosition, endPosition);
    repositoryInfo = new PragmaHelper(this, getSrcFile().getPragmaTable());
  }
  SrcAttribute(SrcSimpleElement par, String type, String name) {
    super(par, "attribute " + type + " " + name);
    repositoryInfo = new PragmaHelper(this, getSrcFile().getPragmaTable());
  }
  /**
   * Creates a linked attribute whose text is built from type and name, delegating the shared state
   * to parsee.
   */
  SrcAttribute(SrcSimpleElement par, String type, String name,
               SrcAttribute parsee) {
    this(par, type, name);
    outerAttribute = parsee;
    repositoryInfo = new PragmaHelper(this, getSrcFile().getPragmaTable());
  }
}
