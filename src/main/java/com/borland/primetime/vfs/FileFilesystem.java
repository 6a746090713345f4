package com.borland.primetime.vfs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The local disk, behind "file" urls. The url's file part is the absolute path with '/'
 * separators.
 */
public class FileFilesystem extends Filesystem {
  public static final FileFilesystem FILESYSTEM = new FileFilesystem();

  public static final String PROTOCOL = "file";

  public String getProtocol() {
    return PROTOCOL;
  }

  private static File toFile(Url url) {
    // Turns the '/' separated file part back into platform separators, e.g. "C:/src/A.java"
    // becomes "C:\src\A.java" on Windows.
    return new File(url.getFile().replace('/', File.separatorChar));
  }

  public boolean exists(Url url) {
    return toFile(url).exists();
  }

  public boolean isDirectory(Url url) {
    return toFile(url).isDirectory();
  }

  public boolean isReadOnly(Url url) {
    File file = toFile(url);
    // A missing file is not read-only, so getOutputStream may still create it.
    return file.exists() && !file.canWrite();
  }

  public long getLastModified(Url url) {
    return toFile(url).lastModified();
  }

  public void setLastModified(Url url, long time) throws IOException {
    // File.setLastModified reports failure by returning false, not by throwing.
    if (!toFile(url).setLastModified(time))
      throw new VFSException(url.getFile());
  }

  public Url[] getChildren(Url url) {
    // listFiles returns null for a non-directory or an unreadable folder.
    File[] files = toFile(url).listFiles();
    if (files == null)
      return Url.EMPTY_ARRAY;
    Url[] children = new Url[files.length];
    for (int i = 0; i < files.length; i++)
      children[i] = new Url(files[i]);
    return children;
  }

  public InputStream getInputStream(Url url) throws IOException {
    return new FileInputStream(toFile(url));
  }

  /**
   * Missing parent folders are created.
   */
  public OutputStream getOutputStream(Url url) throws IOException {
    File file = toFile(url);
    // Checked before any parent folder is made, so refusing a read-only file leaves the disk as it
    // was.
    if (file.exists() && !file.canWrite())
      throw new ReadOnlyException(url.getFile());
    File parent = file.getParentFile();
    // The mkdirs result is ignored; a failure shows up when FileOutputStream cannot open the file.
    if (parent != null && !parent.exists())
      parent.mkdirs();
    return new FileOutputStream(file);
  }

  public void delete(Url url) throws IOException {
    File file = toFile(url);
    // a file already gone leaves nothing to delete: VFS still drops its buffer
    if (file.exists() && !file.delete())
      throw new VFSException(url.getFile());
  }

  public void rename(Url from, Url to) throws IOException {
    File source = toFile(from);
    if (!source.exists())
      throw new FileNotFoundException(from.getFile());
    File target = toFile(to);
    File parent = target.getParentFile();
    // renameTo fails when the target folder is missing, so parents are made first.
    if (parent != null && !parent.exists())
      parent.mkdirs();
    // renameTo can fail, e.g. across disks; the inherited copy-then-delete is tried next.
    if (!source.renameTo(target))
      super.rename(from, to);
  }

  public Url getCanonicalUrl(Url url) throws IOException {
    // The canonical File has no anchor, so it is put back.
    return new Url(toFile(url).getCanonicalFile()).withAnchor(url.getAnchor());
  }
}
