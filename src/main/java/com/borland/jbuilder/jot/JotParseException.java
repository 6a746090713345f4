package com.borland.jbuilder.jot;

/**
 * Thrown when a source cannot be parsed into the model; the message carries
 * the reason and, for syntax errors, the line.
 */
public class JotParseException extends RuntimeException {

  /**
   * Unchecked, so callers of the parser need no throws clause.
   */
  public JotParseException(String message) {
    super(message);
  }
}
