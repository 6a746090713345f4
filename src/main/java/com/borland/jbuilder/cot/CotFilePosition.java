package com.borland.jbuilder.cot;

/**
 * Position of an element in its file, comparable with another one of the same file.
 */
public interface CotFilePosition {
  /**
   * Orders this position against otherPos, which must belong to the same file.
   */
  int compare(CotFilePosition otherPos);
}
