/*
 * Walks a ContentFrameList's live frame list by position, reading it through
 * ContentFrameList.getFrames. Frames appended before the walk ends are returned too.
 */
package com.borland.primetime.ide;

import java.util.Enumeration;
import java.util.NoSuchElementException;

class ContentFrameEnumerator implements Enumeration {

  final private ContentFrameList frameList;
  int index;

  ContentFrameEnumerator( ContentFrameList list ) {

    frameList = list;
    index = 0;
  }

  public Object nextElement() {
    synchronized ( ContentFrameList.getFrames( frameList ) ) {
      if ( index < ContentFrameList.getFrames( frameList ).size() ) {
        return ContentFrameList.getFrames( frameList ).get( index++ );
      }
    }
    // Reached once index passes the end, as the Enumeration contract requires.
    throw new NoSuchElementException();
  }

  /**
   * Compares against the current size without taking the list's lock.
   */
  public boolean hasMoreElements() { return index < ContentFrameList.getFrames( frameList ).size(); }
}
