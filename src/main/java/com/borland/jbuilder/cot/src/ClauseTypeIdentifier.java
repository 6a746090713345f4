package com.borland.jbuilder.cot.src;

/**
 * A type named in a clause: a supertype of an inheritance (or supports) clause, or an exception
 * of a raises clause.
 */
class ClauseTypeIdentifier extends SrcTypeIdentifier {
  /**
   * Builds a new type name from text alone, not from parsed source.
   */
  ClauseTypeIdentifier(SrcSimpleElement parent, String text) {
    super(parent, text);
  }

  /**
   * End is the index of the last character, inclusive, as RaisesClause passes tokenEnd - 1.
   */
  ClauseTypeIdentifier(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
