package com.borland.jbuilder.jot;

/**
 * A method or constructor of a source file, which can be changed.
 */
public interface JotMethodSource extends JotMethod, JotSourceElement {
  void setName(String name);
  void setModifiers(int modifiers);
  void setReturnType(String type);
  JotCodeBlock getCodeBlock();
  JotStatement[] getStatements();
  JotParameter getParameter(String name);
  /**
   * As with the other add methods, marker and before give the place in the parameter list.
   */
  JotParameterDeclaration addParameter(JotMarker marker, boolean before, String type, String name);
  void removeParameter(JotParameter param);
  /**
   * Replaces the whole parameter list with source text.
   */
  void setParameterText(String parameters);
  JotType addThrowSpecifier(JotMarker marker, boolean before, String type);
  void removeThrowSpecifier(JotType type);
}
