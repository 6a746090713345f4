package com.borland.jbuilder.jot;

/**
 * A comment.
 */
public interface JotComment extends JotSourceElement {
  int getType();
  String getCommentText();
  String getSummaryText();
  String getNormalText();
  JotDocTag[] getTags();
  JotDocTag createTag(String tagName, String arguments, String text);
  /**
   * The new tag goes after or before the given tag, as after says.
   */
  void addTag(JotDocTag marker, boolean after, JotDocTag tag);
  void removeTag(JotDocTag tag);
}
