package com.borland.jbuilder.cot;

public interface CotType extends CotScoped, CotHintContainer {
  String getVersion();
  String getRepositoryId();
  CotFile getDeclaringFile();
  CotType getDeclaringType();
  /**
   * The resolved type; a built-in type returns itself.
   */
  CotType getCotType();
  /**
   * The source declaration, or null for built-in types.
   */
  CotTypeDef getCotTypeDef();
  /**
   * The element type of a sequence; null for plain built-in types.
   */
  CotType getComponentType();
  CotMember getMember(String name);
  CotMember[] getMembers();
  CotMember getDeclaredMember(String name);
  CotMember[] getDeclaredMembers();
  boolean isAssignableFrom(CotType type);
  boolean isForwardDeclaration();
  boolean isPrimitive();
  boolean isModule();
  boolean isInterface();
  boolean isValue();
  boolean isValueBox();
  boolean isException();
  boolean isConst();
  boolean isEnum();
  boolean isStruct();
  boolean isUnion();
  boolean isAlias();
  boolean isArray();
  boolean isSequence();
  boolean isString();
  boolean isWString();
  boolean isFixed();
}
