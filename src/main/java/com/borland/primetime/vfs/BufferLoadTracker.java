package com.borland.primetime.vfs;

/**
 * Simple class that sets a flag when a buffer gets loaded.
 */
class BufferLoadTracker implements BufferListener {
  public boolean loaded;

  public void bufferStateChanged(Buffer buff, int old, int newState) {}
  public void bufferSaving(Buffer buff) {}
  /**
   * This is the only event that sets the flag, and nothing resets it, so it records whether any
   * load happened.
   */
  public void bufferLoaded(Buffer buff) {
    loaded = true;
  }
  public void bufferChanged(Buffer buff, BufferUpdater updater) {}
}
