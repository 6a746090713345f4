package com.borland.jbuilder.cot;

/**
 * An element that comments and directives can be placed in.
 */
public interface CotCommentable {
  /**
   * The marker and the below flag choose where the new text goes, as in the other add methods.
   */
  CotComment addComment(CotMarker marker, boolean below, int type, String text);
  CotDirective addDirective(CotMarker marker, boolean below, String text);
}
