package com.borland.primetime.util;

import java.io.File;
import java.util.Date;

/**
 * Orders entries by directory name, then by entry name. A directory entry has the directory's
 * parent as its directory and its last path segment as its name.
 */
public final class ZipIndexEntry implements Comparable {
  public static final ZipIndexEntry[] EMPTY_ARRAY = new ZipIndexEntry[0];

  public String toString() {
    return directory
        ? directoryName + " - " + name + " (directory)"
        : directoryName + " - " + name;
  }

  public int compareTo(Object obj) {
    ZipIndexEntry entry = (ZipIndexEntry)obj;
    String otherDir = entry.directoryName;

    // Directory names are usually interned, so an identity match skips the string comparison.
    if (directoryName != otherDir) {
      int dc = directoryName.compareTo(otherDir);
      if (dc != 0)
        return dc;
    }
    return name.compareTo(entry.name);
  }

  /**
   * @return true if the entry is a directory entry
   */
  public boolean isDirectory() {
    return directory;
  }

  /**
   * Returns the time the entry was last modified, in milliseconds.
   */
  public long getLastModified() {
    // Zero means the time has not been converted yet. The converted value is cached after the
    // first call.
    if (lastModifiedMillis != 0)
      return lastModifiedMillis;

    // Converts the packed MS-DOS date and time, read in the local time zone. Years count from 1980
    // here but from 1900 in Date, hence the +80. Months are 1-based here but 0-based in Date.
    // Seconds are stored halved, so a field of 17 gives 34.
    lastModifiedMillis = new Date(
      (((rawLastModified >> 25) & 0x7F) + 80),
      (((rawLastModified >> 21) & 0x0F) - 1),
      ((rawLastModified >> 16) & 0x1F),
      ((rawLastModified >> 11) & 0x1F),
      ((rawLastModified >> 5) & 0x3F),
      ((rawLastModified << 1) & 0x3E)
    ).getTime();

    return lastModifiedMillis;
  }

  /**
   * Returns the raw last modified value, as stored in the ZIP file.
   */
  public int getRawLastModified() {
    return rawLastModified;
  }

  /**
   * Returns the name of the entry.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the directory this entry is in.
   */
  public String getDirectory() {
    return directoryName;
  }

  String directoryName;
  String name;
  int rawLastModified;
  int compressedSize;
  int uncompressedSize;
  int localHeaderOffset;
   boolean directory;
   private long lastModifiedMillis;

  public ZipIndexEntry(String dir, String name) {
    this.directoryName = dir;
    this.name = name;
  }

  public ZipIndexEntry(String fullName) {
    int sep = fullName.lastIndexOf(File.separatorChar);
    if (sep == -1) {
      directoryName = "";
      name = fullName;
    } else {
      directoryName = fullName.substring(0, sep).intern();
      name = fullName.substring(sep + 1);
    }
  }
}
