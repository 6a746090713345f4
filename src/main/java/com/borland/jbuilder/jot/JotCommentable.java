package com.borland.jbuilder.jot;

/**
 * An element that holds comments and blank lines between its members.
 */
public interface JotCommentable {
  /**
   * marker and before give the place, as they do for added members.
   */
  JotComment addComment(JotMarker marker, boolean before, int commentType, String text);
  void addBlankLine(JotMarker marker, boolean before);
  JotComment getComment(JotMarker marker, boolean before);
  void removeComment(JotComment comment);
}
