package com.borland.jbuilder.cot;

public interface CotMarker {
  int getStartPosition();
  int getEndPosition();
  int getComparableLocation(CotMarker otherMarker);
  CotFilePosition getFilePosition();
}
