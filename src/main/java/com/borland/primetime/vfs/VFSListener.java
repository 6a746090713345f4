package com.borland.primetime.vfs;

/**
 * Listens to the VFS as a whole.
 */
public interface VFSListener {
  /**
   * A modified buffer's file was changed on disk by someone else.
   */
  public void bufferConflict(Buffer buffer);
}
