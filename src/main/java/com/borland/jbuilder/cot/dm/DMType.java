/*
 * Gives a data-model element a CotType view that describes no particular kind. It is its own type
 * and belongs to its element's file. It declares no members, has null type definition and
 * component type, and answers false to every kind query. Member lookups delegate to the
 * declared-member methods, so overriding those two covers both.
 */
package com.borland.jbuilder.cot.dm;

import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotMember;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeDef;

class DMType
    extends DMElement
    implements CotType {

  public CotTypeDef getCotTypeDef () {
    return null;
  }

  public CotType getCotType () {
    return this;
  }

  /**
   * No inherited members are separated out; lookup goes straight to the declared members.
   */
  public CotMember getMember (String name) {
    return getDeclaredMember(name);
  }

  public CotMember[] getMembers () {
    return getDeclaredMembers();
  }

  public CotMember getDeclaredMember (String name) {
    return null;
  }

  public CotMember[] getDeclaredMembers () {
    return new CotMember[0];
  }

  public CotFile getDeclaringFile () {
    return getFile();
  }

  /**
   * Returns false for every argument, including this type itself.
   */
  public boolean isAssignableFrom (CotType cotType) {
    return false;
  }

  public CotType getComponentType () {
    return null;
  }

  public boolean isFixed () {
    return false;
  }

  public boolean isWString () {
    return false;
  }

  public boolean isString () {
    return false;
  }

  public boolean isSequence () {
    return false;
  }

  public boolean isArray () {
    return false;
  }

  public boolean isAlias () {
    return false;
  }

  public boolean isUnion () {
    return false;
  }

  public boolean isStruct () {
    return false;
  }

  public boolean isEnum () {
    return false;
  }

  public boolean isConst () {
    return false;
  }

  public boolean isException () {
    return false;
  }

  public boolean isValueBox () {
    return false;
  }

  public boolean isValue () {
    return false;
  }

  public boolean isInterface () {
    return false;
  }

  public boolean isModule () {
    return false;
  }

  public boolean isPrimitive () {
    return false;
  }

  public boolean isForwardDeclaration () {
    return false;
  }

  DMType (DMElement parent, CmtSubcomponent sub) {
    super(parent, sub);
  }
}
