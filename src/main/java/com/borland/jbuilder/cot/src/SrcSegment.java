/*
 * Holds the start and end of one union label plus the whitespace read before it.
 */
package com.borland.jbuilder.cot.src;

import java.util.List;

class SrcSegment {
  public List whitespace;
  public int end;
  public int start;

  public SrcSegment(SrcUnionMemberParser parser, int start, int end, List whitespace) {
    this.start = start;
    this.end = end;
    this.whitespace = whitespace;
  }
}
