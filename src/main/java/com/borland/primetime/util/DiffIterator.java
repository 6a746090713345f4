/*
 * Iterates the first numEntries elements of diff.delta, either forward from index 0 or, with
 * reverse set, backward from numEntries. Removal is not supported, and running past the end throws
 * NoSuchElementException.
 */
package com.borland.primetime.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

class DiffIterator implements Iterator {
  private final Diff diff;
  private boolean reverse;
  private int index;

  public void remove() {
    throw new UnsupportedOperationException();
  }

  public Object next() {
    if (!reverse) {
      if (index >= diff.numEntries)
        throw new NoSuchElementException();
      return diff.delta[index++];
    } else {
      if (index <= 0)
        throw new NoSuchElementException();
      // Decrementing first keeps index one past the next element to return.
      return diff.delta[--index];
    }
  }

  public boolean hasNext() {
    if (!reverse)
      return index < diff.numEntries;
    return index > 0;
  }

  public DiffIterator(Diff diff, boolean reverse) {
    this.diff = diff;
    this.reverse = reverse;
    if (!reverse)
      index = 0;
    else
      index = diff.numEntries;
  }
}
