package com.borland.jbuilder.cot.src;

/**
 * A name written as it stands in a clause: a context string of an operation's context clause, or
 * the scoped name a #pragma refers to.
 */
class ClauseIdentifier extends IdentifierElement {
  /**
   * Builds a new name from text alone, not from a span of parsed source.
   */
  ClauseIdentifier(SrcSimpleElement parent, String text) {
    super(parent, text);
  }

  ClauseIdentifier(SrcSimpleElement parent, String text, int start, int end) {
    super(parent, text, start, end);
  }
}
