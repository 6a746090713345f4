package com.borland.jbuilder.wizard.archive;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Manifest;

/**
 * Where an archiver writes: a jar or zip file, or a directory. The manifest is set before the
 * entries are written; close finishes the target.
 */
public abstract class ArchiveTarget {
  protected Manifest manifest;

  /** A null manifest means none is written. */
  public void setManifest(Manifest manifest) {
    this.manifest = manifest;
  }

  public Manifest getManifest() {
    return manifest;
  }

  /** Writes one entry, named with '/' separators ("a/b/C.class"), from the stream's contents. */
  public abstract void write(String name, InputStream in) throws IOException;

  public abstract void close() throws IOException;

  /**
   * Reads until the stream ends and does not close it, so the caller must.
   */
  static byte[] readAll(InputStream in) throws IOException {
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int n;
    // read returns -1 at the end, and 0 cannot occur with a non-empty buffer.
    while ((n = in.read(buffer)) > 0)
      out.write(buffer, 0, n);
    return out.toByteArray();
  }
}
