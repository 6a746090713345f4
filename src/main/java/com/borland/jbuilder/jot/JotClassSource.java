package com.borland.jbuilder.jot;

/**
 * A class or interface of a source file, which can be changed.
 */
public interface JotClassSource extends JotClass, JotSourceElement, JotCommentable {
  JotSourceFile getDeclaringFile();
  int getDeclaredModifiers();
  void setModifiers(int modifiers);
  void setName(String name);
  void setSuperclass(String superclass);
  /**
   * Each add method puts the new element before or after marker, as before says, and returns it.
   */
  JotType addInterface(JotMarker marker, boolean before, String interfaceName);
  void removeInterface(JotType type);
  JotInnerClass addInnerClass(JotMarker marker, boolean before, String name, boolean isInterface);
  /**
   * The remove methods take an element of this class, as an add method returned or a getter gave.
   */
  void removeInnerClass(JotInnerClass clazz);
  JotInitBlock addInitBlock(JotMarker marker, boolean before, int modifiers);
  void removeInitBlock(JotInitBlock block);
  JotConstructorSource addConstructor(JotMarker marker, boolean before);
  void removeConstructor(JotConstructor constructor);
  JotMethodSource addMethod(JotMarker marker, boolean before, String returnType, String name);
  JotMethodSource addMethodDeclaration(JotMarker marker, boolean before, String returnType,
      String name);
  void removeMethod(JotMethod method);
  JotFieldDeclaration addField(JotMarker marker, boolean before, String type, String name);
  void removeField(JotField field);
}
