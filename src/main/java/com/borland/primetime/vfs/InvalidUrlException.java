package com.borland.primetime.vfs;

/**
 * Thrown when a url cannot be parsed, or names nothing the operation can work on.
 */
public class InvalidUrlException extends VFSException {
  /**
   * Without a message, as thrown for a null url string.
   */
  public InvalidUrlException() {
  }

  public InvalidUrlException(String message) {
    super(message);
  }
}
