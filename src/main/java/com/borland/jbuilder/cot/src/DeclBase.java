package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotCodeGen;
import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotInterface;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotMemberDef;
import com.borland.jbuilder.cot.CotModule;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeDef;
import com.borland.primetime.util.FastStringBuffer;

import java.util.Iterator;
import java.util.LinkedList;

class DeclBase extends SrcParser implements CotTypeDef {
  public String getPragmaName() {
    return getScopedName();
  }
  /**
   * Inserts the marker next to sibling, prefixed with whitespace for this declaration's indent
   * level from CotCodeGen.
   */
  void addIndentedMarker(CotMarker marker, boolean before,
                         SrcSimpleElement sibling) {
    insertElement(marker, before, true, 1, 1,
                      CotCodeGen.getIndentWhitespace(getIndentLevel()),
                      "", sibling);
  }
  public void addBlankLine(CotMarker marker, boolean before) {

  }
  public CotMemberDef addMember(CotMarker marker, boolean before,
                                String typeName, String name) {
    return null;
  }
  public CotMember getMember(String name) {
    return null;
  }
  public CotMember[] getMembers() {
    return new CotMember[0];
  }
  public CotMember getDeclaredMember(String name) {
    return null;
  }
  public CotMember[] getDeclaredMembers() {
    return new CotMember[0];
  }
  public CotFile getDeclaringFile() {
    return getSrcFile();
  }
  /**
   * Walks up the parent chain and returns the nearest ancestor that is a CotType, so a top-level
   * declaration yields null, as does a failed parse.
   */
  public CotType getDeclaringType() {
    if (parse()) {
      SrcSimpleElement p = parent;
      while (p != null) {
        if (p instanceof CotType) {
          return (CotType) p;
        }
        p = p.parent;
      }
    }
    return null;
  }
  /**
   * Only identity counts: a type is assignable from itself and from nothing else.
   */
  public boolean isAssignableFrom(CotType type) {
    return this == type;
  }
  public void removeMember(CotMember member) {
  }
  public void setComponentType(String name) {
  }

  public CotType getComponentType() {
    return null;
  }

  public boolean isFixed() {
    return false;
  }

  public boolean isWString() {
    return false;
  }
  public boolean isString() {
    return false;
  }
  public boolean isSequence() {
    return false;
  }
  public boolean isArray() {
    return false;
  }
  public boolean isAlias() {
    return false;
  }
  public boolean isUnion() {
    return false;
  }
  public boolean isStruct() {
    return false;
  }
  public boolean isEnum() {
    return false;
  }

  public boolean isConst() {
    return false;
  }
  public boolean isException() {
    return false;
  }
  public boolean isValueBox() {
    return false;
  }
  public boolean isValue() {
    return false;
  }
  public boolean isInterface() {
    return false;
  }
  public boolean isModule() {
    return false;
  }
  public boolean isPrimitive() {
    return false;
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
  public String getScopedName() {
    if (parse()) {
      if (scopedName == null ||
          SrcTreeUtil.isModifiedOrParentModified(this)) {

        LinkedList nameList = new LinkedList();
        nameList.addFirst(getName());
        SrcSimpleElement p = parent;
        while (p != null) {
          if (p instanceof CotModule || p instanceof CotInterface) {
            nameList.addFirst( ( (CotType) p).getName());
          }
          p = p.parent;
        }
        FastStringBuffer fsb = new FastStringBuffer();
        Iterator it = nameList.iterator();
        while (it.hasNext()) {
          fsb.append("::");
          fsb.append( (String) it.next());
        }
        scopedName = fsb.toString();
      }
    }
    return scopedName;
  }
  public void setName(String name) {
    if (parse()) {
      getSrcFile().getPragmaTable().invalidate();
      nameIdentifier.setName(name);
      getSrcFile().getPragmaTable().register(this);
      getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
    }
  }
  /**
   * Passes the raw identifier text through CotNames.getTypeName before returning it.
   */
  public String getName() {
    if (parse()) {
      return CotNames.getTypeName(nameIdentifier.getName());
    }
    return null;
  }
  public boolean isForwardDeclaration() {
    return false;
  }
  public CotTypeDef getCotTypeDef() {
    return this;
  }
  public CotType getCotType() {
    return this;
  }
  PragmaHelper repositoryInfo;
  /**
   * Cache for getScopedName; null until first computed.
   */
  String scopedName = null;
  SrcDirective sourceHints;
  /**
   * Identifier child holding the declared name; set by the subclass parse.
   */
  IdentifierElement nameIdentifier;
  DeclBase(SrcSimpleElement par, String text, int start,
           int end) {
    super(par, text, start, end);
    repositoryInfo = new PragmaHelper(this, getSrcFile().getPragmaTable());
  }
  DeclBase(SrcSimpleElement par, String text) {
    super(par, text);
    repositoryInfo = new PragmaHelper(this, getSrcFile().getPragmaTable());
  }
  DeclBase(SrcSimpleElement par) {
    super(par);
    repositoryInfo = new PragmaHelper(this, getSrcFile().getPragmaTable());
  }
}
