package com.borland.jbuilder.jot;

/**
 * A parameter declaration of a source file.
 */
public interface JotParameterDeclaration extends JotParameter, JotSourceElement {
  void setName(String name);
  /**
   * Takes the type as source text, unlike getType's JotType.
   */
  void setType(String type);
  void setModifiers(int modifiers);
}
