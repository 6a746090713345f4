package com.borland.jbuilder.cot;

/**
 * A range of source text that the add methods insert relative to.
 */
public interface CotMarker {
  CotSourceElement getParent();
  int getStartPosition();
  int getEndPosition();
  int getComparableLocation(CotMarker otherMarker);
  CotFilePosition getFilePosition();
}
