package com.borland.jbuilder.jot;

/**
 * A place in a source: an element that new elements can be put before or after.
 */
public interface JotMarker {
  /**
   * Start and end are offsets in the source text.
   */
  int getStartPosition();
  int getEndPosition();
  /**
   * Negative, zero or positive as this element stands before, at or after other; -1 when not
   * known.
   */
  int getComparableLocation(JotMarker other);
}
