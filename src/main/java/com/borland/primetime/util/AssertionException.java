package com.borland.primetime.util;

/**
 * Thrown when something that cannot happen happened.
 */
public class AssertionException extends RuntimeException {
  /**
   * Unchecked, so it can be thrown without a throws clause.
   */
  public AssertionException() {
  }

  public AssertionException(String message) {
    super(message);
  }
}
