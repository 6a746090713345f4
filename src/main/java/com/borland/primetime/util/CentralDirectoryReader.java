/*
 * Finds a ZIP file's end-of-central-directory record, loads the whole central directory into
 * memory, and turns it into the sorted entry array of a ZipIndex. The constructor does all of the
 * file reading and leaves the bytes in data. buildIndex must be called afterwards to parse them,
 * and it writes both the entry array and the set of directory names into the ZipIndex. Parent
 * directories that have no entry of their own still get a directory entry.
 */
package com.borland.primetime.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class CentralDirectoryReader {
  private final ZipIndex zipIndex;
  /**
   * Caches the directory part of the previous entry: its interned string plus where its bytes sit
   * in data. A following entry with identical bytes can then reuse the string.
   */
  private String lastDirectory;
  private int lastDirOffset;
  private int lastDirLength;
  /**
   * Bytes 0-1 hold the entry count copied from the end record, and the raw central directory
   * starts at index 2. readEntry rewrites separator bytes in place.
   */
  byte[] data;

  public CentralDirectoryReader(ZipIndex index, RandomAccessFile file) throws IOException {
    zipIndex = index;

    long fileLen = file.length();

    // Scan backwards, chunk by chunk, for the end of central directory record
    byte[] endRecord = new byte[1024];
    long endRecordFilePos = 0;
    long fileSize = file.length();
    // 22 is the size of an end record with an empty comment, so a shorter span cannot hold one.
    while (fileSize >= 22) {
      int chunkSize = (fileSize < endRecord.length) ? (int)fileSize : endRecord.length;
      endRecordFilePos = fileSize - chunkSize;
      file.seek(endRecordFilePos);
      file.readFully(endRecord, 0, chunkSize);

      int pos = chunkSize - 22;
      while (true) {
        if (pos < 0)
          break;
        if (endRecord[pos] == 'P' &&
            endRecord[pos + 1] == 'K' &&
            endRecord[pos + 2] == 5 &&
            endRecord[pos + 3] == 6)
        {
          // A signature is accepted only if its record, plus the comment length stored at offset
          // 20, ends exactly at the end of the file. This rejects the same four bytes appearing
          // inside a comment.
          if (endRecordFilePos + pos + 22 +
              ZipIndex.readShort(endRecord, pos + 20) == fileLen) {
            break;
          }
        }
        pos--;
      }
      if (pos >= 0) {
        int dirSize = ZipIndex.readInt(endRecord, pos + 12);
        long dirOffset = ZipIndex.readInt(endRecord, pos + 16);
        if (dirSize < 0 || dirSize > Integer.MAX_VALUE - 2 ||
            dirOffset < 0 || dirOffset + dirSize > fileLen) {
          throw new IOException(ResourceStrings.getString(2));
        }
        // The two extra leading bytes take the entry count from offset 10 of the end record, so
        // buildIndex needs nothing but data.
        data = new byte[dirSize + 2];
        data[0] = endRecord[pos + 10];
        data[1] = endRecord[pos + 11];
        file.seek(dirOffset);
        file.readFully(data, 2, data.length - 2);
        return;
      }
      // This steps back so the next chunk's highest tested start is one below this chunk's lowest.
      // For a 3000-byte file the first chunk covers 1976-2999 and tests starts 2978 down to 1976.
      // fileSize then becomes 1997, and the next chunk, 973-1996, tests from 1975 down.
      fileSize -= chunkSize - 21;
    }
    throw new IOException(ResourceStrings.getString(2));
  }

  private int readEntry(int offset, ArrayList entries, Set dirs)
    throws IOException
  {
    byte[] d = data;
    // central directory file header signature
    if (ZipIndex.readInt(d, offset) != 0x02014b50) {
      throw new IOException(ResourceStrings.getString(1));
    }
    int isep, nsep;
    nsep = isep = offset + 46;
    String dirName;
    int nameLen = ZipIndex.readShort(d, offset + 28);
    int dirNameLen = isep;
    // Both slash kinds are rewritten to File.separatorChar inside data. dirNameLen ends just past
    // the last separator, or at the name start if there is none.
    for (int j = isep; j < isep + nameLen; j++) {
      byte ch = d[j];
      if ((ch == '\\') || (ch == '/')) {
        d[j] = (byte)File.separatorChar;
        dirNameLen = j + 1;
      } else if (ch == File.separatorChar)
        dirNameLen = j + 1;
    }
    if (dirNameLen == nsep) {
      dirName = "";
    } else {
      dirName = null;
      if (lastDirectory != null) {
        // The bytes are compared backwards against the previous directory's bytes, and only a
        // full-length match reuses its string.
        if (lastDirLength == dirNameLen - nsep - 1) {
          for (int i = lastDirLength - 1; ; i--) {
            if (d[lastDirOffset + i] != d[nsep + i])
              break;
            if (i == 0) {
              dirName = lastDirectory;
              break;
            }
          }
        }
      }
      if (dirName == null) {
        lastDirOffset = nsep;
        lastDirLength = dirNameLen - nsep - 1;
        // This String constructor turns each byte into one char with a zero high byte.
        lastDirectory = new String(d, 0, nsep, lastDirLength).intern();
        dirName = lastDirectory;

        String dir = dirName;
        // The directory and each parent prefix are added, stopping at the first one already
        // present, because its parents were added with it. After a/b/c, adding a/b/d adds only
        // a/b/d.
        do {
          if (!dirs.add(dir))
            break;
          int dsep = dir.lastIndexOf(File.separatorChar);
          if (dsep == -1)
            break;
          dir = dir.substring(0, dsep);
        } while (true);
      }
    }

    // The entry name is what follows the last separator, and the directory name excludes that
    // trailing separator.
    ZipIndexEntry entry = new ZipIndexEntry(dirName, new String(d, 0, dirNameLen, nameLen - (dirNameLen - isep)));
    entry.rawLastModified = ZipIndex.readInt(d, offset + 12);
    entry.compressedSize = ZipIndex.readInt(d, offset + 20);
    entry.uncompressedSize = ZipIndex.readInt(d, offset + 24);
    entry.localHeaderOffset = ZipIndex.readInt(d, offset + 42);
    entries.add(entry);

    // The next header follows the fixed 46 bytes plus the name, extra-field and comment lengths
    // stored at offsets 28, 30 and 32.
    return offset + 46 + ZipIndex.readShort(d, offset + 28) + ZipIndex.readShort(d, offset + 30) + ZipIndex.readShort(d, offset + 32);
  }

  public void buildIndex() {
    int numEntries = ZipIndex.readShort(data, 0);

    ArrayList entries = new ArrayList();

    ZipIndex.setDirectories(zipIndex, new HashSet());

    if (numEntries > 0) {
      int offset = 2;
      for (int i = 0; i < numEntries; i++) {
        try {
          // A header with a bad signature throws before offset advances, so it contributes no
          // entry.
          offset = readEntry(offset, entries, ZipIndex.getDirectories(zipIndex));
        } catch (IOException ioe) {
        }
      }
    }

    // Every collected directory name becomes a directory entry, and the final sort orders all
    // entries by directory, then by name.
    for (Iterator it = ZipIndex.getDirectories(zipIndex).iterator(); it.hasNext();) {
      ZipIndexEntry ze = new ZipIndexEntry((String)it.next());
      ze.directory = true;
      entries.add(ze);
    }

    ZipIndex.setEntries(zipIndex, (ZipIndexEntry[])entries.toArray(new ZipIndexEntry[entries.size()]));
    Arrays.sort(ZipIndex.getEntries(zipIndex));
  }
}
