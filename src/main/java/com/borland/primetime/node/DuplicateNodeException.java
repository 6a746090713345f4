package com.borland.primetime.node;

/**
 * Thrown when a Node would take a Url (or a Project a Url) that another one already has.
 */
public class DuplicateNodeException extends Exception {
  /**
   * Without a message, so getMessage returns null.
   */
  public DuplicateNodeException() {
  }

  public DuplicateNodeException(String message) {
    super(message);
  }
}
