package com.borland.primetime.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A sorted index of a zip file's central directory, for fast lookups of entries by path (paths use
 * File.separatorChar). Indexes are shared per file (getZipIndex) and read again when the file
 * changes; open and close pair up around use, and the file stays open while any user has it open.
 */
public class ZipIndex {
  /**
   * Keyed by absolute path, so two File objects for the same file share one index.
   */
  private static final HashMap indexes = new HashMap();

  private final File file;
  private long timestamp = -1;
  private ZipIndexEntry[] entries = ZipIndexEntry.EMPTY_ARRAY;
  private Set directories;
  private RandomAccessFile raf;
  private int openCount;

  private ZipIndex(File file) {
    this.file = file;
  }

  /**
   * The shared index of a zip file.
   */
  public static ZipIndex getZipIndex(File file) {
    String key = file.getAbsolutePath();
    synchronized (indexes) {
      ZipIndex index = (ZipIndex) indexes.get(key);
      if (index == null) {
        index = new ZipIndex(file);
        indexes.put(key, index);
      }
      return index;
    }
  }

  /**
   * Little-endian unsigned 16 bit value at offset.
   */
  static int readShort(byte[] b, int offset) {
    // Bytes 0x34, 0x12 give 0x1234.
    return (b[offset] & 0xff) | (b[offset + 1] & 0xff) << 8;
  }

  /**
   * Little-endian 32 bit value at offset.
   */
  static int readInt(byte[] b, int offset) {
    // The top bit lands in the sign, so 0xffffffff reads as -1; offsets are masked with
    // 0xffffffffL before use.
    return readShort(b, offset) | readShort(b, offset + 2) << 16;
  }

  static void setDirectories(ZipIndex index, Set directories) {
    index.directories = directories;
  }

  static Set getDirectories(ZipIndex index) {
    return index.directories;
  }

  static void setEntries(ZipIndex index, ZipIndexEntry[] entries) {
    index.entries = entries;
  }

  static ZipIndexEntry[] getEntries(ZipIndex index) {
    return index.entries;
  }

  /**
   * Opens the file, reading its index if the file changed since it was last read. A file that
   * cannot be read gives an empty index.
   */
  public synchronized void open() {
    // Counted even when reading fails, so every open still needs its close.
    openCount++;
    try {
      ensureOpen();
    }
    catch (IOException x) {
      entries = ZipIndexEntry.EMPTY_ARRAY;
      directories = null;
    }
  }

  private void ensureOpen() throws IOException {
    // The index is read again when the file is closed or its modification time differs from the
    // one read last.
    long time = file.lastModified();
    if (raf != null && time == timestamp)
      return;
    closeFile();
    timestamp = time;
    entries = ZipIndexEntry.EMPTY_ARRAY;
    directories = null;
    raf = new RandomAccessFile(file, "r");
    new CentralDirectoryReader(this, raf).buildIndex();
  }

  /**
   * Ends one open; the file is closed when the last user closes it.
   */
  public synchronized void close() {
    // Checking openCount first makes an extra close do nothing.
    if (openCount > 0 && --openCount == 0)
      closeFile();
  }

  private void closeFile() {
    if (raf != null) {
      try {
        raf.close();
      }
      catch (IOException x) {
      }
      raf = null;
    }
  }

  /**
   * The entry for a path ("a/b/C.class" with File.separatorChar), a directory's entry for a
   * directory path, or null.
   */
  public synchronized ZipIndexEntry getZipIndexEntry(String path) {
    ZipIndexEntry key = new ZipIndexEntry(path);
    // Binary search needs entries sorted in ZipIndexEntry's own order.
    int i = Arrays.binarySearch(entries, key);
    if (i < 0)
      return null;
    // a directory can be listed twice: its own entry (name "") is never found here, but a file
    // and a directory cannot share a name, so the hit is the one
    return entries[i];
  }

  /**
   * Whether the path names an entry or a directory; "" is the root.
   */
  public synchronized boolean contains(String path) {
    if (path.length() == 0)
      return true;
    return getZipIndexEntry(path) != null;
  }

  /**
   * The names of the files and directories directly in directory ("" for the root).
   */
  public synchronized String[] getFilenames(String directory) {
    ArrayList names = new ArrayList();
    // firstIndex finds where the directory's entries start; they are contiguous, so the loop stops
    // at the first entry of another directory.
    for (int i = firstIndex(directory); i < entries.length && entries[i].getDirectory().equals(directory); i++) {
      String name = entries[i].getName();
      // Skips the directory's own entry (empty name) and collapses a name listed twice in a row
      // into one.
      if (name.length() > 0 && (names.isEmpty() || !name.equals(names.get(names.size() - 1))))
        names.add(name);
    }
    return (String[]) names.toArray(new String[names.size()]);
  }

  private int firstIndex(String directory) {
    int low = 0;
    int high = entries.length;
    while (low < high) {
      // The unsigned shift keeps the midpoint non-negative even if low + high overflows.
      int middle = (low + high) >>> 1;
      // Finds the first entry whose directory is not less than the one asked for, or
      // entries.length if none is.
      if (entries[middle].getDirectory().compareTo(directory) < 0)
        low = middle + 1;
      else
        high = middle;
    }
    return low;
  }

  /**
   * The entry's raw MS-DOS time stamp.
   */
  public long getRawLastModified(ZipIndexEntry entry) {
    return entry.getRawLastModified();
  }

  /**
   * The entry's uncompressed bytes.
   */
  public synchronized byte[] read(ZipIndexEntry entry) throws IOException {
    // A short read of the uncompressed data is treated as an error.
    byte[] data = new byte[entry.uncompressedSize];
    int count = read(entry, data);
    if (count != data.length)
      throw new IOException(ResourceStrings.getString(26));
    return data;
  }

  /**
   * Reads the entry's uncompressed bytes into data, as many as fit.
   * @return the number of bytes read
   */
  public synchronized int read(ZipIndexEntry entry, byte[] data) throws IOException {
    if (entry.isDirectory())
      return 0;
    // The file is opened here if needed and the index read again if the file changed, so reads
    // work outside an open/close pair.
    ensureOpen();
    // The local file header's fixed part is 30 bytes: signature at 0, flags at 6, method at 8,
    // name and extra field lengths at 26 and 28.
    byte[] header = new byte[30];
    raf.seek(entry.localHeaderOffset & 0xffffffffL);
    raf.readFully(header);
    // 0x04034b50 is the local file header signature of the zip format.
    if (readInt(header, 0) != 0x04034b50)
      throw new IOException(ResourceStrings.getString(26));
    // Flag bit 0 marks an encrypted entry.
    if ((readShort(header, 6) & 1) != 0)
      throw new IOException(ResourceStrings.getString(27));
    int method = readShort(header, 8);
    // The local name and extra field can differ in length from the central directory's, so the
    // header is read here: offset 100, name 10 and extra 4 put the data at 144.
    long dataOffset = (entry.localHeaderOffset & 0xffffffffL) + 30 + readShort(header, 26) + readShort(header, 28);
    byte[] compressed = new byte[entry.compressedSize];
    raf.seek(dataOffset);
    raf.readFully(compressed);
    // Method 0 stores bytes as is; they are copied, cut to the size of data.
    if (method == 0) {
      int count = Math.min(compressed.length, data.length);
      System.arraycopy(compressed, 0, data, 0, count);
      return count;
    }
    // Only method 8, deflate, is decompressed.
    if (method != 8)
      throw new IOException(ResourceStrings.getString(26));
    // With nowrap true the inflater reads raw deflate data without the zlib header, as zip stores
    // it.
    Inflater inflater = new Inflater(true);
    try {
      // the extra byte lets the inflater finish raw streams cleanly
      byte[] input = new byte[compressed.length + 1];
      System.arraycopy(compressed, 0, input, 0, compressed.length);
      inflater.setInput(input);
      int count = 0;
      while (count < data.length && !inflater.finished()) {
        int n = inflater.inflate(data, count, data.length - count);
        // Stops when the input runs out, so truncated data gives a short count instead of looping.
        if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
          break;
        count += n;
      }
      return count;
    }
    catch (DataFormatException x) {
      throw new IOException(ResourceStrings.getString(26));
    }
    finally {
      // end() frees the inflater's native memory.
      inflater.end();
    }
  }

  public String toString() {
    return file.getPath();
  }
}
