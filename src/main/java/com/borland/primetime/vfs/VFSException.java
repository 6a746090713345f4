package com.borland.primetime.vfs;

import java.io.IOException;

/**
 * Base class of the errors the virtual file system reports.
 */
public class VFSException extends IOException {
  public VFSException() {
  }

  public VFSException(String message) {
    super(message);
  }
}
