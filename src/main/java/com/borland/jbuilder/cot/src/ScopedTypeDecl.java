package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotAliasDef;
import com.borland.jbuilder.cot.CotAttributeDef;
import com.borland.jbuilder.cot.CotConstDef;
import com.borland.jbuilder.cot.CotEnumDef;
import com.borland.jbuilder.cot.CotExceptionDef;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotInterfaceDef;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotMemberDef;
import com.borland.jbuilder.cot.CotModuleDef;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotOperationDef;
import com.borland.jbuilder.cot.CotStructDef;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeDef;
import com.borland.jbuilder.cot.CotTypeIdentifier;

import java.util.List;

/**
 * A declaration that opens a scope of declarations: a module, an interface or a valuetype. Its
 * body (bodyEnd) holds the nested types and, for interfaces and values, the members.
 */
class ScopedTypeDecl extends DeclBase {
  /**
   * Null when no body was parsed. Then every lookup comes back empty and every add returns null.
   */
  BodyEnd bodyEnd;
  SrcToken modifierToken;
  /**
   * Null until a parent is added or parsed; getParents gives an empty array until then.
   */
  SrcSupertypeClause supertypes;

  ScopedTypeDecl(SrcSimpleElement par, String text, int start, int end) {
    super(par, text, start, end);
  }

  ScopedTypeDecl(SrcSimpleElement par, String text) {
    super(par, text);
  }

  /**
   * A type declared in this scope or in a scope nested in it, by scoped name.
   */
  CotType findType(String typeName) {
    if (!parse() || bodyEnd == null)
      return null;
    // This body is searched first. Only on a miss does the search go deeper, and only into a
    // nested scope whose scoped name plus "::" begins the name sought: "M::N::T" is looked for in
    // "M::N" but not in "M::X".
    CotType t = bodyEnd.findType(typeName);
    if (t == null) {
      CotType[] types = bodyEnd.getTypes();
      // The search stops at the first nested scope that finds the type.
      for (int i = 0; i < types.length && t == null; i++)
        if (types[i] instanceof ScopedTypeDecl && typeName.startsWith(types[i].getScopedName() + "::"))
          t = ((ScopedTypeDecl) types[i]).findType(typeName);
    }
    return t;
  }

  /**
   * Adds the types declared in this scope and in the scopes nested in it.
   */
  void applyList(List list) {
    // The order is depth first: each type is followed by the types nested in it, before its next
    // sibling.
    if (parse() && bodyEnd != null) {
      CotType[] types = bodyEnd.getTypes();
      for (int i = 0; i < types.length; i++) {
        list.add(types[i]);
        if (types[i] instanceof ScopedTypeDecl)
          ((ScopedTypeDecl) types[i]).applyList(list);
      }
    }
  }

  public CotType getDeclaredType(String name) {
    // A name that is not fully scoped is taken relative to this scope before the search.
    if (!CotNames.isFullyScoped(name))
      name = CotNames.appendType(getScopedName(), name);
    return findType(name);
  }

  public CotType[] getDeclaredTypes() {
    if (parse() && bodyEnd != null)
      return bodyEnd.getTypes();
    return new CotType[0];
  }

  /**
   * A type declared here, or for an interface in one of its parents.
   */
  public CotType getType(String name) {
    // The search reaches parents only after this scope and its nested scopes miss.
    CotType t = getDeclaredType(name);
    if (t == null && parse()) {
      CotTypeIdentifier[] parents = getParents();
      for (int i = 0; i < parents.length && t == null; i++) {
        CotType p = parents[i].getCotType();
        // p != this keeps a type that names itself as a parent from searching itself again.
        if (p instanceof ScopedTypeDecl && p != this)
          t = ((ScopedTypeDecl) p).getType(CotNames.getTypeName(name));
      }
    }
    return t;
  }

  public CotType[] getTypes() {
    return getDeclaredTypes();
  }

  public CotTypeIdentifier[] getParents() {
    if (parse() && supertypes != null)
      return supertypes.getSupertypes();
    return new CotTypeIdentifier[0];
  }

  public CotTypeIdentifier addParent(CotMarker marker, boolean below, String name) {
    if (!parse())
      return null;
    if (supertypes == null) {
      // Both adds use the same index, so the whitespace ends up before the clause: the name, then
      // " ", then the clause.
      int index = elements.indexOf(nameIdentifier) + 1;
      supertypes = new SrcSupertypeClause(this, false);
      elements.add(index, supertypes);
      elements.add(index, new SrcWhitespace(this, " "));
    }
    CotTypeIdentifier id = supertypes.addSupertype(marker, below, name);
    // The type is marked modified even when addSupertype returns null. The event fires only when a
    // parent was really added.
    setModified();
    if (id != null)
      getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
    return id;
  }

  public void removeParent(CotTypeIdentifier parent) {
    if (parse() && supertypes != null) {
      supertypes.removeSupertype(parent);
      setModified();
      getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
    }
  }

  public boolean isAbstract() {
    // Only one modifier token is held, so abstract and local are never both reported.
    return parse() && modifierToken != null && modifierToken.getText().equals("abstract");
  }

  public boolean isLocal() {
    return parse() && modifierToken != null && modifierToken.getText().equals("local");
  }

  public void setAbstract(boolean isAbstract) {
    // Nothing changes and no event fires when the type is already in the requested state.
    if (!parse() || isAbstract == isAbstract())
      return;
    if (isAbstract) {
      modifierToken = new SrcToken(this, "abstract");
      insertElement(null, true, false, false, headerPos(), 0, modifierToken);
    }
    else {
      removeElement(modifierToken);
      modifierToken = null;
    }
    setModified();
    getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
  }

  /**
   * Members are looked up in this body only. Unlike getType, parents are not searched.
   */
  public CotMember getDeclaredMember(String name) {
    if (parse() && bodyEnd != null)
      return bodyEnd.findMember(name);
    return null;
  }

  public CotMember[] getDeclaredMembers() {
    if (parse() && bodyEnd != null)
      return bodyEnd.getMembers();
    return new CotMember[0];
  }

  public CotMember getMember(String name) {
    return getDeclaredMember(name);
  }

  public CotMember[] getMembers() {
    return getDeclaredMembers();
  }

  CotMemberDef addMemberDef(CotMarker marker, boolean below, CotMemberDef def) {
    if (!parse() || bodyEnd == null)
      return null;
    CotMemberDef ret = bodyEnd.addMemberDef(marker, below, def);
    getSrcFile().fire(CotFileEvent.MEMBER_ADDED, ret);
    return ret;
  }

  public CotOperationDef addOperation(CotMarker marker, boolean below, String type, String name) {
    // The check comes before the Operation is built, because it is built with bodyEnd as its
    // parent.
    if (!parse() || bodyEnd == null)
      return null;
    return (CotOperationDef) addMemberDef(marker, below, new Operation(bodyEnd, type, name));
  }

  public CotAttributeDef addAttribute(CotMarker marker, boolean below, String type, String name) {
    if (!parse() || bodyEnd == null)
      return null;
    return (CotAttributeDef) addMemberDef(marker, below, new SrcAttribute(bodyEnd, type, name));
  }

  /**
   * In an interface or value, a member is an attribute of the type given.
   */
  public CotMemberDef addMember(CotMarker marker, boolean below, String typeName, String name) {
    // A module has no members, so this gives null for a module.
    return isModule() ? null : addAttribute(marker, below, typeName, name);
  }

  public void removeMember(CotMember member) {
    if (parse() && bodyEnd != null) {
      bodyEnd.removeMember(member);
      getSrcFile().fire(CotFileEvent.MEMBER_REMOVED, member);
    }
  }

  CotTypeDef addTypeDef(CotMarker marker, boolean below, CotTypeDef td) {
    if (!parse() || bodyEnd == null)
      return null;
    bodyEnd.addTypeDef(marker, below, td);
    getSrcFile().fire(CotFileEvent.TYPE_ADDED, td);
    return td;
  }

  public CotModuleDef addModule(CotMarker marker, boolean below, String name) {
    // addTypeDef returns the def it was given, so the cast to the requested interface holds.
    return parse() && bodyEnd != null ? (CotModuleDef) addTypeDef(marker, below, new ModuleDef(bodyEnd, name)) : null;
  }

  public CotInterfaceDef addInterface(CotMarker marker, boolean below, String name) {
    return parse() && bodyEnd != null ? (CotInterfaceDef) addTypeDef(marker, below, new InterfaceDef(bodyEnd, name)) : null;
  }

  public CotStructDef addStruct(CotMarker marker, boolean below, String name) {
    return parse() && bodyEnd != null ? (CotStructDef) addTypeDef(marker, below, new StructDeclaration(bodyEnd, name)) : null;
  }

  public CotExceptionDef addException(CotMarker marker, boolean below, String name) {
    return parse() && bodyEnd != null ? (CotExceptionDef) addTypeDef(marker, below, new SrcExceptionDef(bodyEnd, name)) : null;
  }

  public CotEnumDef addEnum(CotMarker marker, boolean below, String name) {
    return parse() && bodyEnd != null ? (CotEnumDef) addTypeDef(marker, below, new EnumDecl(bodyEnd, name)) : null;
  }

  public CotAliasDef addAlias(CotMarker marker, boolean below, String baseType, String newType) {
    return parse() && bodyEnd != null ? (CotAliasDef) addTypeDef(marker, below, new SrcTypedef(bodyEnd, baseType, newType)) : null;
  }

  public CotConstDef addConst(CotMarker marker, boolean below, String name, String type, String value) {
    return parse() && bodyEnd != null ? (CotConstDef) addTypeDef(marker, below, new ConstDecl(bodyEnd, name, type, value)) : null;
  }

  public void removeType(CotType t) {
    if (parse() && bodyEnd != null) {
      bodyEnd.removeType(t);
      setModified();
      getSrcFile().fire(CotFileEvent.TYPE_REMOVED, t);
    }
  }

  /**
   * Only whitespace in the body changes, and no event fires.
   */
  public void addBlankLine(CotMarker marker, boolean below) {
    if (parse() && bodyEnd != null)
      bodyEnd.addWhitespace(marker, below);
  }
}
