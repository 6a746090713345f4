package com.borland.primetime.vfs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The content of one file held in memory, shared by everyone who views or edits the file. Buffers
 * come from VFS.getBuffer, one per url. The content is read from the file when first needed;
 * changes stay in memory (the buffer is then modified) until save writes them out. check compares
 * the file on disk with the time the content was read: an unmodified buffer simply reloads, a
 * modified one is a conflict that the VFS reports to its listeners.
 */
public class Buffer {
  /** State bit: the content differs from the file. */
  public static final int STATE_MODIFIED = 1;
  /** State bit: the content may not be changed. */
  public static final int STATE_READONLY = 2;
  /** State bit: the content is being read. */
  public static final int STATE_LOADING = 4;

  private Url url;
  private byte[] content;
  private boolean loaded;
  private BufferUpdater updater;
  private int state;
  private long lastModified;
  private long diskModified;
  private final ArrayList listeners = new ArrayList();

  public Buffer(Url url) {
    this.url = url;
    if (VFS.isReadOnlyOnDisk(url))
      state = STATE_READONLY;
  }

  /**
   * The buffers whose content has not been saved.
   */
  public static Buffer[] getModifiedBuffers() {
    return VFS.getModifiedBuffers();
  }

  public Url getUrl() {
    return url;
  }

  void setUrl(Url url) {
    this.url = url;
  }

  public synchronized void addBufferListener(BufferListener listener) {
    if (!listeners.contains(listener))
      listeners.add(listener);
  }

  public synchronized void removeBufferListener(BufferListener listener) {
    listeners.remove(listener);
  }

  /**
   * A copy lets listeners add or remove themselves while being notified, and lets events fire
   * without holding the lock.
   */
  private synchronized BufferListener[] getListeners() {
    return (BufferListener[]) listeners.toArray(new BufferListener[listeners.size()]);
  }

  /**
   * The current content, read from the file on first use, or asked from the updater that last
   * changed it. A file that cannot be read gives empty content.
   */
  public synchronized byte[] getContent() {
    if (!loaded) {
      try {
        load();
      }
      catch (IOException x) {
        // Empty content is marked loaded, so getContent does not try again; revert does.
        content = new byte[0];
        loaded = true;
      }
    }
    updateContent();
    // This is the buffer's own array; changing it changes the buffer without any event.
    return content;
  }

  /**
   * Takes the content from the updater that last changed it, if it has not been taken yet.
   */
  public synchronized void updateContent() {
    if (updater != null) {
      // The updater is cleared before it is asked, so a call back into getContent does not ask it
      // again. A null answer keeps the previous content.
      BufferUpdater source = updater;
      updater = null;
      byte[] bytes = source.getBufferContent(this);
      if (bytes != null)
        content = bytes;
    }
  }

  public InputStream getInputStream() {
    return new ByteArrayInputStream(getContent());
  }

  /**
   * A stream that replaces the content with the bytes written, when closed.
   */
  public OutputStream getOutputStream() {
    return new BufferOutputStream(this);
  }

  /**
   * Replaces the content; the buffer becomes modified.
   * @throws ReadOnlyException if the buffer is read only
   */
  public void setContent(byte[] content) throws ReadOnlyException {
    synchronized (this) {
      if (isReadOnly())
        throw new ReadOnlyException(url.toString());
      // Loading first records the file's time; otherwise the next getContent would read the file
      // over the new content.
      if (!loaded)
        loadQuietly();
      this.content = content;
      updater = null;
      touch();
    }
    // State and events go out after the lock is released.
    setState(state | STATE_MODIFIED);
    fireBufferChanged(null);
  }

  /**
   * Marks the content as changed by updater: the bytes are asked from it when they are next
   * needed (getContent, save). The buffer becomes modified.
   * @throws ReadOnlyException if the buffer is read only
   */
  public void setContent(BufferUpdater updater) throws ReadOnlyException {
    synchronized (this) {
      if (isReadOnly())
        throw new ReadOnlyException(url.toString());
      if (!loaded)
        loadQuietly();
      this.updater = updater;
      touch();
    }
    setState(state | STATE_MODIFIED);
    fireBufferChanged(updater);
  }

  public boolean isModified() {
    return (state & STATE_MODIFIED) != 0;
  }

  public void setModified(boolean modified) {
    setState(modified ? state | STATE_MODIFIED : state & ~STATE_MODIFIED);
  }

  public boolean isReadOnly() {
    return (state & STATE_READONLY) != 0;
  }

  public void setReadOnly(boolean readOnly) {
    setState(readOnly ? state | STATE_READONLY : state & ~STATE_READONLY);
  }

  public int getState() {
    return state;
  }

  /**
   * The content's modification time: the file's when the content was last read or saved, moved
   * forward on each change of the content; 0 before the content is read.
   */
  public long getLastModified() {
    return lastModified;
  }

  private void touch() {
    // Always moves forward: two changes in the same millisecond at 1000 give 1000, then 1001.
    lastModified = Math.max(System.currentTimeMillis(), lastModified + 1);
  }

  /**
   * Writes the content to the file, whether it is modified or not.
   * @throws InvalidUrlException for a new file, which must be saved under another url
   */
  public void save() throws IOException {
    save(false);
  }

  /**
   * Writes the content to the file. Listeners hear bufferSaving first, so they can put their last
   * changes into the buffer.
   * @param onlyIfModified true to do nothing when the buffer is not modified
   * @throws InvalidUrlException for a new file, which must be saved under another url
   */
  public void save(boolean onlyIfModified) throws IOException {
    if (onlyIfModified && !isModified())
      return;
    // A new file has no place on disk of its own.
    if (url.getFilesystem() == NewFilesystem.FILESYSTEM)
      throw new InvalidUrlException(url.toString());
    // Listeners hear this before the content is taken, so their last changes are written.
    fireBufferSaving();
    byte[] bytes = getContent();
    OutputStream out = VFS.getOutputStream(url, false);
    try {
      out.write(bytes);
    }
    finally {
      // If the write fails, the buffer stays modified.
      out.close();
    }
    synchronized (this) {
      // Both times come from the file after writing, so check sees no change.
      lastModified = diskModified = VFS.getLastModifiedOnDisk(url);
    }
    setState(state & ~STATE_MODIFIED);
  }

  /**
   * Throws away the changes and reads the content from the file again. A file that cannot be
   * read (a new file, or one deleted meanwhile) gives empty content.
   */
  public void revert() {
    try {
      load();
    }
    catch (IOException x) {
      synchronized (this) {
        content = new byte[0];
        loaded = true;
        updater = null;
      }
      setState(state & ~STATE_MODIFIED);
    }
    // Both paths tell listeners that the content changed.
    fireBufferChanged(null);
  }

  /**
   * Compares the file with the time the content was read. If the file changed since, an
   * unmodified buffer reloads it, and a modified one is a conflict reported to the VFS listeners
   * (only once per change of the file).
   */
  public void check() {
    boolean conflict = false;
    synchronized (this) {
      // An unread buffer has nothing to compare, and a deleted file is not treated as a change.
      if (!loaded || !VFS.existsOnDisk(url))
        return;
      long time = VFS.getLastModifiedOnDisk(url);
      if (time == diskModified)
        return;
      if (isModified()) {
        // Recording the new time reports the same change of the file only once.
        diskModified = time;
        conflict = true;
      }
    }
    if (conflict)
      VFS.fireBufferConflict(this);
    else
      revert();
  }

  private void loadQuietly() {
    try {
      load();
    }
    catch (IOException x) {
      content = new byte[0];
      loaded = true;
    }
  }

  /**
   * Reads the content from the file; the buffer is then unmodified.
   */
  private void load() throws IOException {
    // Set outside the lock, so listeners hear that loading has begun.
    setState(state | STATE_LOADING);
    try {
      byte[] bytes;
      long time;
      synchronized (this) {
        // The time is taken before reading, so a write during reading leaves an older time and the
        // next check reloads.
        time = VFS.getLastModifiedOnDisk(url);
        bytes = VFS.readOnDisk(url);
        content = bytes;
        loaded = true;
        updater = null;
        diskModified = time;
        // Never goes back: lastModified 5000 with a file time of 3000 gives 5001.
        lastModified = Math.max(time, lastModified + 1);
      }
    }
    finally {
      // Clears loading and modified even when reading fails.
      setState(state & ~(STATE_LOADING | STATE_MODIFIED));
    }
    fireBufferLoaded();
  }

  private void setState(int newState) {
    int oldState;
    synchronized (this) {
      oldState = state;
      state = newState;
    }
    if (oldState != newState) {
      // The VFS hears only when the modified bit flips.
      if (((oldState ^ newState) & STATE_MODIFIED) != 0)
        VFS.bufferModified(this, (newState & STATE_MODIFIED) != 0);
      BufferListener[] l = getListeners();
      for (int i = 0; i < l.length; i++)
        l[i].bufferStateChanged(this, oldState, newState);
    }
  }

  private void fireBufferChanged(BufferUpdater updater) {
    BufferListener[] l = getListeners();
    for (int i = 0; i < l.length; i++)
      l[i].bufferChanged(this, updater);
  }

  private void fireBufferSaving() {
    BufferListener[] l = getListeners();
    for (int i = 0; i < l.length; i++)
      l[i].bufferSaving(this);
  }

  private void fireBufferLoaded() {
    BufferListener[] l = getListeners();
    for (int i = 0; i < l.length; i++)
      l[i].bufferLoaded(this);
  }

  public String toString() {
    return url.toString();
  }
}
