package com.borland.primetime.vfs;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files that were created in the IDE and never saved, behind "new" urls. Such a file starts
 * empty, and its content lives only in its buffer; it is written nowhere until it is saved under
 * another url.
 */
public class NewFilesystem extends Filesystem {
  public static final NewFilesystem FILESYSTEM = new NewFilesystem();

  public static final String PROTOCOL = "new";

  public String getProtocol() {
    return PROTOCOL;
  }

  /**
   * A new file exists while its buffer does.
   */
  public boolean exists(Url url) {
    // Tied to the buffer: once VFS.findBuffer finds none, the url no longer exists.
    return VFS.findBuffer(url) != null;
  }

  public boolean isDirectory(Url url) {
    return false;
  }

  public boolean isReadOnly(Url url) {
    return false;
  }

  public long getLastModified(Url url) {
    // 0 means unknown in Filesystem's contract; a new file has no stored time.
    return 0;
  }

  public Url[] getChildren(Url url) {
    return Url.EMPTY_ARRAY;
  }

  public InputStream getInputStream(Url url) throws IOException {
    // Every new file starts empty; its content is held only by its buffer.
    return new ByteArrayInputStream(new byte[0]);
  }

  /**
   * A new file has no place to be written to; it must be saved under another url.
   */
  public OutputStream getOutputStream(Url url) throws IOException {
    // InvalidUrlException, not ReadOnlyException: the file is writable (isReadOnly is false), just
    // not at this url.
    throw new InvalidUrlException(url.toString());
  }

  /**
   * Nothing to remove: the content goes with the buffer.
   */
  public void delete(Url url) throws IOException {
  }

  /**
   * Nothing is stored here to move; this overrides the default copy, which would fail at
   * getOutputStream.
   */
  public void rename(Url from, Url to) throws IOException {
  }
}
