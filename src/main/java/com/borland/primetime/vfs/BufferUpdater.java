package com.borland.primetime.vfs;

/**
 * Source of a buffer's content: after Buffer.setContent(BufferUpdater) the buffer asks the
 * updater for the bytes when they are next needed.
 */
public interface BufferUpdater {
  /**
   * The returned bytes become the buffer's new content.
   */
  public byte[] getBufferContent(Buffer buffer);
}
