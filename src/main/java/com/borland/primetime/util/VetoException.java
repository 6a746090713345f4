package com.borland.primetime.util;

/**
 * Thrown by a listener or page to refuse a change (closing, leaving a page, finishing).
 */
public class VetoException extends Exception {
  public VetoException() {
  }

  /**
   * The message says why the change was refused.
   */
  public VetoException(String message) {
    super(message);
  }
}
