package com.borland.jbuilder.cot;

public interface CotSourceElement extends CotMarker {
  CotSourceElement getParent();
  String getText();
  void setText(String text);
  boolean isModified();
  void setModified(boolean modified);
  int getIndentLevel();
  void setIndentLevel(int level);
  String getIndentWhitespace();
  /**
   * Lets callers attach their own data to an element under a key.
   */
  Object getUserData(Object key);
  void addUserData(Object key, Object data);
}
