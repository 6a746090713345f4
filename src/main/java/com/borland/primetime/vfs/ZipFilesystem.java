package com.borland.primetime.vfs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Entries inside zip and jar archives, behind "zip" urls. The url's file part is
 * "[archive path]/entry/path"; "[archive path]" alone is the archive's root folder. Archives are
 * read only.
 */
public class ZipFilesystem extends Filesystem {
  public static final ZipFilesystem FILESYSTEM = new ZipFilesystem();

  public static final String PROTOCOL = "zip";

  /**
   * Index of one archive: its entries by name and its folders, read when the archive changes.
   */
  private static class Archive {
    File file;
    long timestamp;
    HashMap entries = new HashMap();
    TreeSet names = new TreeSet();
    HashMap folders = new HashMap();
  }

  private final HashMap archives = new HashMap();

  public String getProtocol() {
    return PROTOCOL;
  }

  /**
   * The archive's index, read anew when the archive file changed; null if it cannot be read.
   */
  private synchronized Archive getArchive(String path) {
    File file = new File(path.replace('/', File.separatorChar));
    Archive archive = (Archive) archives.get(path);
    if (archive != null && archive.timestamp == file.lastModified())
      return archive;
    archives.remove(path);
    if (!file.isFile())
      return null;
    archive = new Archive();
    archive.file = file;
    archive.timestamp = file.lastModified();
    try {
      ZipFile zip = new ZipFile(file);
      try {
        for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
          ZipEntry entry = (ZipEntry) e.nextElement();
          String name = entry.getName();
          if (name.endsWith("/"))
            addFolder(archive, name.substring(0, name.length() - 1), entry.getTime());
          else {
            archive.entries.put(name, entry);
            archive.names.add(name);
            int slash = name.lastIndexOf('/');
            if (slash > 0)
              addFolder(archive, name.substring(0, slash), archive.timestamp);
          }
        }
      }
      finally {
        zip.close();
      }
    }
    catch (IOException x) {
      return null;
    }
    archives.put(path, archive);
    return archive;
  }

  private static void addFolder(Archive archive, String name, long time) {
    while (name.length() > 0 && !archive.folders.containsKey(name)) {
      archive.folders.put(name, new Long(time));
      archive.names.add(name);
      int slash = name.lastIndexOf('/');
      name = slash > 0 ? name.substring(0, slash) : "";
    }
  }

  private static BracketedUrlParts parts(Url url) {
    return new BracketedUrlParts(url);
  }

  public boolean exists(Url url) {
    BracketedUrlParts parts = parts(url);
    if (parts.getScheme() == null)
      return false;
    Archive archive = getArchive(parts.getScheme());
    if (archive == null)
      return false;
    String path = parts.getPath();
    return path.length() == 0 || archive.entries.containsKey(path) || archive.folders.containsKey(path);
  }

  public boolean isDirectory(Url url) {
    BracketedUrlParts parts = parts(url);
    if (parts.getScheme() == null)
      return false;
    Archive archive = getArchive(parts.getScheme());
    if (archive == null)
      return false;
    String path = parts.getPath();
    return path.length() == 0 || archive.folders.containsKey(path);
  }

  public boolean isReadOnly(Url url) {
    return true;
  }

  public long getLastModified(Url url) {
    BracketedUrlParts parts = parts(url);
    if (parts.getScheme() == null)
      return 0;
    Archive archive = getArchive(parts.getScheme());
    if (archive == null)
      return 0;
    String path = parts.getPath();
    ZipEntry entry = (ZipEntry) archive.entries.get(path);
    if (entry != null)
      return entry.getTime();
    Long time = (Long) archive.folders.get(path);
    if (time != null)
      return time.longValue();
    return path.length() == 0 ? archive.timestamp : 0;
  }

  public Url[] getChildren(Url url) {
    BracketedUrlParts parts = parts(url);
    if (parts.getScheme() == null)
      return Url.EMPTY_ARRAY;
    Archive archive = getArchive(parts.getScheme());
    if (archive == null)
      return Url.EMPTY_ARRAY;
    String path = parts.getPath();
    String prefix = path.length() == 0 ? "" : path + '/';
    ArrayList children = new ArrayList();
    Iterator it = archive.names.tailSet(prefix).iterator();
    while (it.hasNext()) {
      String name = (String) it.next();
      if (!name.startsWith(prefix))
        break;
      if (name.length() > prefix.length() && name.indexOf('/', prefix.length()) == -1)
        children.add(new Url(this, url.getHost(), '[' + parts.getScheme() + "]/" + name, null));
    }
    return (Url[]) children.toArray(new Url[children.size()]);
  }

  /**
   * The entry's bytes; the archive stays open until the stream is closed.
   */
  public InputStream getInputStream(Url url) throws IOException {
    BracketedUrlParts parts = parts(url);
    if (parts.getScheme() == null)
      throw new InvalidUrlException(url.toString());
    Archive archive = getArchive(parts.getScheme());
    if (archive == null || !archive.entries.containsKey(parts.getPath()))
      throw new FileNotFoundException(url.toString());
    final ZipFile zip = new ZipFile(archive.file);
    ZipEntry entry = zip.getEntry(parts.getPath());
    if (entry == null) {
      zip.close();
      throw new FileNotFoundException(url.toString());
    }
    return new FilterInputStream(zip.getInputStream(entry)) {
      public void close() throws IOException {
        try {
          super.close();
        }
        finally {
          zip.close();
        }
      }
    };
  }
}
