package com.borland.jbuilder.jot;

/**
 * An element of a parsed source file.
 */
public interface JotSourceElement extends JotMarker, JotTags {
  JotSourceElement getParent();
  String getText();
  void setText(String text);
  boolean isModified();
  int getIndentLevel();
  Object getUserData(Object key);
  void addUserData(Object key, Object data);
}
