/*
 * Adapts a VFS Url to the compiler's Storage interface as a read-only view. The constructor
 * canonicalizes the Url, and equals, hashCode and getCanonicalPath all rely on that. Names coming
 * in through open and openDir have backslashes turned into forward slashes, and list turns forward
 * slashes back into backslashes. read returns the content of a buffer found by VFS.findBuffer when
 * there is one, and otherwise reads the file through a stream. Every write or create call throws
 * AssertionException.
 */
package com.borland.jbuilder.build;

import com.borland.compiler.interfaces.Storage;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.util.Streams;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UrlStorage implements Storage {

  private Url url;

  public String toString() {
    return url.toString();
  }

  public int hashCode() {
    return url.hashCode();
  }
  
  /**
   * Two storages are equal when their canonical Urls match, which keeps this consistent with
   * hashCode.
   */
  public boolean equals(Object o) {
    if (o instanceof UrlStorage) {
      UrlStorage s = (UrlStorage)o;
      return url.equals(s.url);
    }
    return false;
  }

  /**
   * No stream stays open between calls, since each read opens and closes its own, so there is
   * nothing to release here.
   */
  public void close() {
  }
  
  public Storage createDir(String relName) throws IOException {
    throw new AssertionException();
  }
  
  public Storage create(String name) throws IOException {
    throw new AssertionException();
  }

  /**
   * No existence check is made: a missing path still gives a storage, and callers use exists or
   * isDirectory to test it.
   */
  public Storage openDir(String relName) {
    relName = relName.replace('\\', '/');
    Url u = url.getRelativeUrl(relName);
    return new UrlStorage(u);
  }

  public Storage open(String relName) {
    relName = relName.replace('\\', '/');
    Url u = url.getRelativeUrl(relName);
    return new UrlStorage(u);
  }

  public String[] list() throws IOException {
    Url[] children = VFS.getChildren(url, VFS.FILTER_ALL);
    String[] result = new String[children.length];
    for(int i=0;i<result.length;i++) {
      result[i] = children[i].getName().replace('/','\\');
    }
    return result;
  }

  public void write(byte[] bytes, int off, int len) throws IOException {
    throw new AssertionException();
  }

  /**
   * Copies at most bytes.length bytes but returns the full content length; for a 100-byte file and
   * a 64-byte array, 64 bytes are copied and 100 is returned.
   */
  public int read(byte[] bytes) throws IOException {
    byte[] content = read();
    System.arraycopy(content, 0, bytes, 0, bytes.length<content.length?bytes.length:content.length);

    return content.length;
  }

  public byte[] read() throws IOException {
    Buffer buf = VFS.findBuffer(url);
    if (buf != null) {
      buf.check();
      return buf.getContent();
    }
    else {
      InputStream in = null;
      try {
        in = VFS.getInputStream(url);
        return Streams.read(in);
      } finally {
        if (in != null) in.close();
      }
    }
  }

  public boolean isDirectory() {
    return VFS.isDirectory(url);
  }

  public boolean exists() {
    return VFS.exists(url);
  }

  /**
   * Gives an absolute filesystem path when the parent maps to a local File, and otherwise the
   * Url's string form.
   */
  public String getParent() {
    Url p = url.getParent();
    File f = p.getFileObject();
    if (f != null) {
      return f.getAbsolutePath();
    }
    else {
      return p.toString();
    }
  }

  /**
   * The Url was already canonicalized in the constructor, so the plain path serves as the
   * canonical one.
   */
  public String getCanonicalPath() {
    return getPath();
  }

  public String getPath() {
    File f = url.getFileObject();
    if (f != null) {
      return f.getAbsolutePath();
    }
    else {
      return url.toString();
    }
  }

  public String getName() {
    return url.getName();
  }

  public long modDate() {
    return VFS.getLastModified(url);
  }

  public Url getUrl() {
    return url;
  }

  public UrlStorage(Url url) {
    this.url = VFS.getCanonicalUrl(url);
  }
}
