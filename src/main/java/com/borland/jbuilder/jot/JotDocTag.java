package com.borland.jbuilder.jot;

/**
 * A tag (@param, @return, ...) of a doc comment.
 */
public interface JotDocTag extends JotSourceElement {
  /**
   * getType tells the kind of tag; the two params hold its arguments.
   */
  int getType();
  String getParam1();
  void setParam1(String p);
  String getParam2();
  void setParam2(String p);
}
