/*
 * Parses and edits a union declaration of the form union Name switch (Type) { ... }, keeping each
 * keyword and punctuation mark as a child token. Each member found in the body is handed to
 * SrcUnionMemberParser, which adds UnionMember children and sets defaultMember on this union.
 * After a successful parse, lookups run over those children: by name through ElementIterator, and
 * by discriminator text through a weak cache that each parse replaces. Edits insert or remove
 * children, mark the union modified and fire member events on the source file.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotCodeGen;
import com.borland.jbuilder.cot.CotExpression;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotMemberDef;
import com.borland.jbuilder.cot.CotTypeIdentifier;
import com.borland.jbuilder.cot.CotUnionDef;
import com.borland.jbuilder.cot.CotUnionMember;
import com.borland.jbuilder.cot.CotUnionMemberDef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

class SrcUnion extends DeclBase implements CotUnionDef {
  /**
   * Maps discriminator text to the member found for it; recreated at the start of every parse.
   */
  private Map discriminatorCache;
  /**
   * Set by SrcUnionMemberParser when it finds a member whose discriminator equals "default";
   * cleared at the start of every parse.
   */
  UnionMember defaultMember;
  SrcTypeIdentifier discriminatorType;

  protected void elementParse() throws SrcParseException {
    this.nameIdentifier = null;
    this.discriminatorType = null;
    this.defaultMember = null;
    this.discriminatorCache = new WeakHashMap();
    this.readChar();
    this.token = this.nextToken();
    this.expect("union");
    this.children.add(new SrcToken(this, this.text, this.tokenStart, this.pos - 1));
    this.token = this.nextName(true);
    this.nameIdentifier = new IdentifierElement(this, this.text, this.tokenStart, this.pos - 1);
    this.children.add(this.nameIdentifier);
    this.token = this.nextToken();
    this.expect("switch");
    this.children.add(new SrcToken(this, this.text, this.tokenStart, this.pos - 1));
    this.token = this.nextToken();
    this.expect("(");
    this.children.add(new SrcToken(this, this.text, this.tokenStart, this.pos - 1));
    this.token = this.nextToken();
    int typeStart = this.tokenStart;
    // The type's end comes from scanTypeEnd, not from the current token.
    int typeEnd = this.scanTypeEnd();
    this.discriminatorType = new SrcTypeIdentifier(this, this.text, typeStart, typeEnd);
    this.children.add(this.discriminatorType);
    this.token = this.nextToken();
    this.expect(")");
    this.children.add(new SrcToken(this, this.text, this.tokenStart, this.pos - 1));
    this.token = this.nextToken();
    this.expect("{");
    this.children.add(new SrcToken(this, this.text, this.tokenStart, this.pos - 1));
    new ArrayList();

    // The loop ends only by the return at the closing brace or by a call that throws.
    while (true) {
      this.token = this.nextToken();
      this.tokenType = SrcParser.tokenCode(this.token);
      int memberStart = this.tokenStart;
      // a case or default label starts a member
      if (this.tokenType == 65539 || this.tokenType == 65544) {
        // The member parser's range runs from the label token up to the position skipToMemberEnd
        // leaves behind.
        this.skipToMemberEnd();
        SrcUnionMemberParser memberParser = new SrcUnionMemberParser(this, this.text, memberStart, this.pos - 1);
        memberParser.parse();
        continue;
      }

      // the closing brace ends the union body
      if (this.tokenType == 67108916) {
        this.children.add(new SrcToken(this, this.text, this.tokenStart, this.pos - 1));
        return;
      }

      // Any other token between members must be a semicolon, which is kept as a child token.
      this.expect(";");
      this.children.add(new SrcToken(this, this.text, this.tokenStart, this.pos - 1));
    }
  }

  public boolean isUnion() {
    return true;
  }

  public void removeMember(CotMember member) {
    // The event fires only when the member was one of this union's children and was removed.
    if (this.parse() && this.removeChild((SrcSimpleElement)member)) {
      this.setModified();
      this.getSrcFile().fire(CotFileEvent.MEMBER_REMOVED, member);
    }

  }

  /**
   * Builds the member from the discriminator, type and name, inserts it relative to the marker and
   * announces it with MEMBER_ADDED; returns null when the union does not parse.
   */
  public CotUnionMemberDef addMember(CotMarker marker, boolean before, String discriminator, String typeName, String name) {
    if (this.parse()) {
      UnionMember member = new UnionMember(this, discriminator, typeName, name);
      this.insertMember(marker, before, member);
      this.setModified();
      this.getSrcFile().fire(CotFileEvent.MEMBER_ADDED, member);
      return member;
    } else {
      return null;
    }
  }

  /**
   * Members added without a discriminator get "default".
   */
  public CotMemberDef addMember(CotMarker marker, boolean before, String typeName, String name) {
    return this.addMember(marker, before, "default", typeName, name);
  }

  /**
   * Looks only at this union's own members.
   */
  public CotMember getMember(String name) {
    return this.getDeclaredMember(name);
  }

  public CotMember[] getMembers() {
    return this.getDeclaredMembers();
  }

  public CotMember getDeclaredMember(String name) {
    if (this.parse()) {
      Iterator iterator = new ElementIterator(this, CotUnionMember.class);

      while(iterator.hasNext()) {
        CotMember member = (CotMember)iterator.next();
        if (name.equals(member.getName())) {
          return member;
        }
      }
    }

    return null;
  }

  public CotMember[] getDeclaredMembers() {
    return this.parse() ? (CotMember[])(new ElementIterator(this, CotUnionMember.class)).getArray() : new CotMember[0];
  }

  /**
   * Hits come from the weak cache, so a result stays valid only until the union is parsed again.
   * Returns null when the union does not parse.
   */
  public CotUnionMember getMemberByDiscriminator(String discriminator) {
    if (!this.parse()) {
      return null;
    }
    // The map holds its keys weakly, so an entry can vanish once the caller's key string is
    // unreachable; the code then rescans the children and caches the match again.
    CotUnionMember cached = (CotUnionMember)this.discriminatorCache.get(discriminator);
    if (cached != null) {
      return cached;
    } else {
      // Members are compared by the text of their discriminator expression; the first match wins,
      // and a miss returns null without caching.
      Iterator iterator = this.children.iterator();

      Object child;
      do {
        if (!iterator.hasNext()) {
          return null;
        }

        child = iterator.next();
      } while(!(child instanceof CotUnionMember) || !discriminator.equals(((CotUnionMember)child).getDiscriminator().getText()));

      this.discriminatorCache.put(discriminator, child);
      return (CotUnionMember)child;
    }
  }

  public CotExpression[] getDiscriminators() {
    return this.parse() ? (CotExpression[])(new ElementIterator(this, CotExpression.class)).getArray() : new CotExpression[0];
  }

  public CotTypeIdentifier getDiscriminatorType() {
    return this.parse() ? this.discriminatorType : null;
  }

  public void setDiscriminatorType(String typeName) {
    if (this.parse()) {
      this.discriminatorType.setName(typeName);
    }

  }

  SrcUnion(SrcSimpleElement owner, String name, String discriminatorTypeName) {
    // The new union text ends with braces indented to the owner's level, or level zero when there
    // is no owner.
    super(owner, "union " + name + " switch (" + discriminatorTypeName + ")" + CotCodeGen.getIndentedBraces(owner == null ? 0 : owner.getIndentLevel()));
    this.addIndentLevel();
  }

  SrcUnion(SrcSimpleElement owner, String source, int start, int end) {
    super(owner, source, start, end);
    this.addIndentLevel();
  }
}
