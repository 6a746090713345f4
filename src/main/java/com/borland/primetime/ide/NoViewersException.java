package com.borland.primetime.ide;

/**
 * Thrown when no registered NodeViewerFactory can display a node.
 */
public class NoViewersException extends Exception {

  /**
   * No message, so getMessage returns null for this exception.
   */
  public NoViewersException() {
    super();
  }

  public NoViewersException(String message) {
    super(message);
  }
}
