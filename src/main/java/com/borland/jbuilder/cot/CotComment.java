package com.borland.jbuilder.cot;

public interface CotComment extends CotSourceElement {
  /**
   * Kinds passed as the type argument of CotCommentable.addComment.
   */
  int BLOCK = 0;
  int LINE = 1;
  String getCommentText();
  String getSummaryText();
}
