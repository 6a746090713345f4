package com.borland.jbuilder.dmm.dataset;

/**
 * An unexpected failure while reading or writing a data module's source.
 */
public class DSImplException extends RuntimeException {
  public DSImplException(String message) {
    super(message);
  }

  public DSImplException(Throwable cause) {
    // The message is the cause's toString, so it names the cause's class.
    super(cause.toString(), cause);
  }
}
