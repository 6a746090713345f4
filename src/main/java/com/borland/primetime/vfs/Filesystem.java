package com.borland.primetime.vfs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * One kind of storage behind urls, picked by the url's protocol. The VFS works through these; the
 * file systems themselves know nothing of buffers.
 */
public abstract class Filesystem {
  /**
   * Keyed by protocol string; only touched inside the synchronized static methods, which guard it
   * with the class lock.
   */
  private static final HashMap filesystems = new HashMap();

  private static boolean builtinsRegistered;

  /**
   * The "file", "zip" and "new" file systems are always there (unless replaced).
   */
  private static void registerBuiltins() {
    // Runs under the class lock from both public methods, so the builtins go in once, before any
    // lookup, and a later registerFilesystem can replace them.
    if (!builtinsRegistered) {
      builtinsRegistered = true;
      filesystems.put(FileFilesystem.FILESYSTEM.getProtocol(), FileFilesystem.FILESYSTEM);
      filesystems.put(ZipFilesystem.FILESYSTEM.getProtocol(), ZipFilesystem.FILESYSTEM);
      filesystems.put(NewFilesystem.FILESYSTEM.getProtocol(), NewFilesystem.FILESYSTEM);
    }
  }

  /**
   * Registers a file system under its protocol, replacing any earlier one.
   */
  public static synchronized void registerFilesystem(Filesystem filesystem) {
    registerBuiltins();
    // A second file system with the same protocol replaces the first.
    filesystems.put(filesystem.getProtocol(), filesystem);
  }

  /**
   * The file system for a protocol, or null if none is registered.
   */
  public static synchronized Filesystem getFilesystem(String protocol) {
    registerBuiltins();
    return (Filesystem) filesystems.get(protocol);
  }

  /**
   * The protocol of this file system's urls, an interned string.
   */
  public abstract String getProtocol();

  public abstract boolean exists(Url url);

  public abstract boolean isDirectory(Url url);

  public abstract boolean isReadOnly(Url url);

  /**
   * Last modification time, 0 when unknown or missing.
   */
  public abstract long getLastModified(Url url);

  /**
   * A file system that cannot set times is treated as read-only.
   */
  public void setLastModified(Url url, long time) throws IOException {
    throw new ReadOnlyException(url.toString());
  }

  /**
   * The direct children of a directory url, empty for anything else.
   */
  public abstract Url[] getChildren(Url url);

  public abstract InputStream getInputStream(Url url) throws IOException;

  public OutputStream getOutputStream(Url url) throws IOException {
    throw new ReadOnlyException(url.toString());
  }

  public void delete(Url url) throws IOException {
    throw new ReadOnlyException(url.toString());
  }

  /**
   * Moves a file within this file system. The default copies and deletes.
   */
  public void rename(Url from, Url to) throws IOException {
    // Both streams are closed even when the copy throws.
    InputStream in = getInputStream(from);
    try {
      OutputStream out = getOutputStream(to);
      try {
        VFS.copyStream(in, out);
      }
      finally {
        out.close();
      }
    }
    finally {
      in.close();
    }
    // Reached only when the copy finished without an exception, so a failed copy never loses the
    // source.
    delete(from);
  }

  /**
   * The canonical form of a url; by default the url itself.
   */
  public Url getCanonicalUrl(Url url) throws IOException {
    return url;
  }

  public String toString() {
    return getProtocol();
  }
}
