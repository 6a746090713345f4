package com.borland.jbuilder.cmt;

/**
 * A property change that the source or the live instance refused.
 */
public class CmtPropertyChangeException extends RuntimeException {
  /**
   * Kept in its own field for getException(); it is never handed to the RuntimeException
   * constructor as its cause.
   */
  Throwable cause;

  public CmtPropertyChangeException() {
  }

  public CmtPropertyChangeException(String message) {
    super(message);
  }

  public CmtPropertyChangeException(Throwable cause) {
    // A null cause gives a null message.
    super(cause == null ? null : cause.getMessage());
    this.cause = cause;
  }

  public Throwable getException() {
    return cause;
  }
}
