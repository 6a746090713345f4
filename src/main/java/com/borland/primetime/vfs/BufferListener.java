package com.borland.primetime.vfs;

/**
 * Listens to one buffer.
 */
public interface BufferListener {
  /**
   * The state bits (Buffer.STATE_*) changed from oldState to newState.
   */
  public void bufferStateChanged(Buffer buffer, int oldState, int newState);

  /**
   * The buffer is about to be written out.
   */
  public void bufferSaving(Buffer buffer);

  /**
   * The buffer's content was (re)read from its file.
   */
  public void bufferLoaded(Buffer buffer);

  /**
   * The buffer's content was changed, by updater (null when not changed by an updater).
   */
  public void bufferChanged(Buffer buffer, BufferUpdater updater);
}
