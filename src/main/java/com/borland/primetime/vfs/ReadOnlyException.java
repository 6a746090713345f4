package com.borland.primetime.vfs;

/**
 * Thrown when a read-only file or buffer is asked to change.
 */
public class ReadOnlyException extends VFSException {
  public ReadOnlyException() {
  }

  /**
   * The message is the url or path that could not change.
   */
  public ReadOnlyException(String message) {
    super(message);
  }
}
