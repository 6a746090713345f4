/*
 * Parses and edits a struct declaration with an optional extensible token, the struct keyword, a
 * name, an optional parent list and a braced body. When parents exist, member lookup covers this
 * struct and every struct ancestor, gathered depth-first without repeats; otherwise only the
 * struct's own members are used. Parents can be added only while the struct is extensible, and the
 * parent clause is created on first use. Changes to parents or extensibility fire TYPE_CHANGED on
 * the source file. getForwardDeclaration searches the enclosing type, or the file, for a forward
 * declaration with the same name.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotCodeGen;
import com.borland.jbuilder.cot.CotEStructFwdDecl;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotStruct;
import com.borland.jbuilder.cot.CotStructDef;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class StructDeclaration extends TypeDecl implements CotStructDef {
  /**
   * Cache for getForwardDeclaration; once a match is found it is returned without searching again.
   */
  CotEStructFwdDecl forwardDeclaration;
  /**
   * Non-null exactly when the struct is marked extensible; isExtensible tests it.
   */
  SrcToken extensibleToken;
  /**
   * Null until the source lists parents or addParent creates the clause.
   */
  SrcSupertypeClause parentList;
  // Collects the struct ancestors depth-first, skipping structs already visited.
  private List collectParents(CotStruct struct, Set visited) {
    // Marking the struct before recursing stops cycles. For A with parents B and C, where B has
    // parent C, the result is B, C, and C is not added twice. Parents that do not resolve to a
    // CotStruct are skipped.
    visited.add(struct);
    CotTypeIdentifier[] parents = struct.getParents();
    int count = parents.length;
    ArrayList result = new ArrayList();
    result.ensureCapacity(count);
    for (int index = 0; index < count; ++index) {
      CotType parentType = parents[index].getCotType();
      if (parentType instanceof CotStruct && !visited.contains(parentType)) {
        result.add(parents[index]);
        result.addAll(this.collectParents((CotStruct)parentType, visited));
      }
    }

    return result;
  }

  /**
   * Starts with this struct in the visited set, so it never appears among its own ancestors.
   */
  CotTypeIdentifier[] getAllParents() {
    List parents = this.collectParents(this, new HashSet());
    return (CotTypeIdentifier[])parents.toArray(new CotTypeIdentifier[parents.size()]);
  }

  protected void elementParse() throws SrcParseException {
    this.skipSpace();
    this.token = this.nextToken();
    this.tokenType = tokenTypeOf(this.token);
    // A leading token of one particular type is kept as the extensible token and consumed before
    // "struct" is required.
    if (this.tokenType == 655371) {
      this.extensibleToken = new SrcToken(this, this.text, this.position, this.tokenEnd - 1);
      this.children.add(this.extensibleToken);
      this.token = this.nextToken();
    }

    this.expect("struct");
    this.children.add(new SrcToken(this, this.text, this.position, this.tokenEnd - 1));
    this.token = this.parseTypeSpec(true);
    this.nameIdentifier = new IdentifierElement(this, this.text, this.position, this.tokenEnd - 1);
    this.children.add(this.nameIdentifier);
    this.token = this.nextToken();
    this.tokenType = tokenTypeOf(this.token);
    int start;
    // A token of this type after the name opens a parent list. After each comma the next name is
    // consumed and end moves to it, so the clause spans from the first to the last parent name.
    if (this.tokenType == 4) {
      start = this.position;
      this.advanceToken();
      int end = this.tokenEnd - 1;
      for(this.token = this.advanceToken(); this.token.equals(","); this.token = this.nextToken()) {
        this.advanceToken();
        end = this.tokenEnd - 1;
      }

      this.parentList = new SrcSupertypeClause(this, this.text, start, end, false);
      this.children.add(this.parentList);
    }

    this.expect("{");
    // The body spans from the opening brace to the matching "}" located by skipToClose.
    start = this.position;
    this.skipToClose('}', true);
    this.body = new TypeBody(this, this.text, start, this.tokenEnd - 1);
    this.children.add(this.body);
    this.token = this.nextToken();
    if (this.lookahead != -1) {
      this.expect(";");
    }

  }

  public CotMember getMember(String name) {
    if (this.parse()) {
      Object result;
      if (this.parentList == null) {
        result = this.getDeclaredMember(name);
      } else {
        // Iterates members of this struct and all ancestors and returns the first whose name
        // matches, or null.
        MemberIterator iterator = new MemberIterator(this, this.getAllParents(), CotMember.class);

        CotMember member;
        do {
          if (!iterator.hasNext()) {
            return null;
          }

          member = (CotMember)iterator.next();
        } while(!name.equals(member.getName()));

        result = member;
      }

      return (CotMember)result;
    } else {
      return null;
    }
  }

  public CotMember[] getMembers() {
    if (this.parse()) {
      if (this.parentList != null) {
        MemberIterator iterator = new MemberIterator(this, this.getAllParents(), CotMember.class);
        return (CotMember[])iterator.getArray();
      } else {
        return this.getDeclaredMembers();
      }
    } else {
      // Unlike getParents, this returns null rather than an empty array when parsing fails.
      return null;
    }
  }

  public boolean isStruct() {
    return true;
  }

  public void removeParent(CotTypeIdentifier identifier) {
    if (this.parentList != null) {
      this.parentList.removeSupertype(identifier);
      this.getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
    }

  }

  public CotTypeIdentifier addParent(CotMarker marker, boolean before, String name) {
    // Parents are refused unless the struct is extensible. A parent whose name matches exactly, or
    // whose CotNames.getTypeName matches, is returned instead of adding a duplicate.
    if (!this.isExtensible()) {
      return null;
    } else if (this.parse()) {
      this.setModified();
      CotTypeIdentifier[] parents = this.getParents();

      int index;
      for(index = 0; index < parents.length; ++index) {
        if (parents[index].getName().equals(name) || CotNames.getTypeName(parents[index].getName()).equals(name)) {
          Object existing = parents[index];
          return (CotTypeIdentifier)existing;
        }
      }

      if (this.parentList == null) {
        // Both elements go in at the same index right after the name, and the whitespace is added
        // second, so it ends up before the clause.
        index = this.children.indexOf(this.nameIdentifier) + 1;
        this.parentList = new SrcSupertypeClause(this, false);
        this.children.add(index, this.parentList);
        this.children.add(index, new SrcWhitespace(this, " "));
      }

      SrcTypeIdentifier added = this.parentList.addSupertype(marker, before, name);
      if (added != null) {
        this.getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
      }

      return added;
    } else {
      return null;
    }
  }

  public CotTypeIdentifier[] getParents() {
    return this.parentList != null ? this.parentList.getSupertypes() : new CotTypeIdentifier[0];
  }

  public void setExtensible(boolean extensible) {
    if (this.parse()) {
      if (extensible && this.extensibleToken == null) {
        this.extensibleToken = new SrcToken(this, "extensible");
        this.insertElement((CotMarker)null, true, false, false, this.getInsertIndex(), 0, this.extensibleToken);
        this.setModified();
        this.getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
      } else if (!extensible && this.extensibleToken != null) {
        this.removeChild(this.extensibleToken);
        this.extensibleToken = null;
        this.setModified();
        this.getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
      }
    }

  }

  public boolean isExtensible() {
    return this.parse() && this.extensibleToken != null;
  }

  public CotEStructFwdDecl getForwardDeclaration() {
    if (!this.isExtensible()) {
      return null;
    } else if (this.parse()) {
      if (this.forwardDeclaration != null) {
        return this.forwardDeclaration;
      } else {
        // Searches the enclosing type, or the whole source file when the struct has no declaring
        // type.
        Object container = (SrcParser)this.getDeclaringType();
        if (container == null) {
          container = this.getSrcFile();
        }

        Iterator iterator = new ElementIterator((SrcParser)container, CotEStructFwdDecl.class);

        while(iterator.hasNext()) {
          Object candidate = (CotEStructFwdDecl)iterator.next();
          // The field holds each candidate while scanning and is set to null when no name matches,
          // so only a match stays cached.
          this.forwardDeclaration = (CotEStructFwdDecl)candidate;
          if (this.getName().equals(((CotEStructFwdDecl)candidate).getName())) {
            return this.forwardDeclaration;
          }
        }

        this.forwardDeclaration = null;
        return null;
      }
    } else {
      return null;
    }
  }

  StructDeclaration(SrcSimpleElement parent, String name) {
    // Generated text is "struct " and the name followed by braces indented for the parent's level,
    // or level 0 with no parent.
    super(parent, "struct " + name + CotCodeGen.getIndentedBraces(parent == null ? 0 : parent.getIndentLevel()));
  }

  StructDeclaration(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }

}
