/*
 * Collects written bytes in memory and, on the first close, stores them all in the Buffer as its
 * new content.
 */
package com.borland.primetime.vfs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Buffer output stream saves written bytes to buffer when closed.
 */
class BufferOutputStream extends ByteArrayOutputStream {
  private final Buffer buffer;
  private boolean closed;

  BufferOutputStream(Buffer buffer) {
    this.buffer=buffer;
    this.closed = false;
  }
  public void close() throws IOException {
    if (!closed) {
      // Set before the save, so later closes do nothing. A read-only buffer turns into an
      // IOException with no message.
      closed = true;
      super.close();
      try {
        buffer.setContent(this.toByteArray());
      }
      catch (ReadOnlyException x) {
        x.printStackTrace(System.err);
        throw new IOException();
      }
    }
  }
}
