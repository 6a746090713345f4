package com.borland.jbuilder.cot.src;

/**
 * A syntax error met while an element parses its text; the positions give the token at fault.
 */
class SrcParseException extends Exception {
  /**
   * Offsets into the parsed text; SrcParser never passes an end below the begin.
   */
  int beginPosition;
  int endPosition;

  SrcParseException(String message, int beginPosition, int endPosition) {
    super(message);
    this.beginPosition = beginPosition;
    this.endPosition = endPosition;
  }
}
