package com.borland.primetime.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;

public class ZipIndexTest {

  @Test
  public void indexesAndReadsStoredAndDeflatedEntries() throws Exception {
    File zip = File.createTempFile("index", ".zip");
    ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
    byte[] text = "deflated text, deflated text, deflated text".getBytes("UTF-8");
    // For deflated entries the stream writes the size and CRC itself.
    out.putNextEntry(new ZipEntry("a/b/Deflated.txt"));
    out.write(text);
    ZipEntry stored = new ZipEntry("Stored.txt");
    byte[] raw = "stored".getBytes("UTF-8");
    // STORED entries need their size and CRC set before putNextEntry, or ZipOutputStream throws.
    stored.setMethod(ZipEntry.STORED);
    stored.setSize(raw.length);
    CRC32 crc = new CRC32();
    crc.update(raw);
    stored.setCrc(crc.getValue());
    out.putNextEntry(stored);
    out.write(raw);
    out.close();

    ZipIndex index = ZipIndex.getZipIndex(zip);
    // Indexes are cached per file, so the same zip gives back the same object.
    assertSame(index, ZipIndex.getZipIndex(zip));
    index.open();
    try {
      char sep = File.separatorChar;
      // The directory "a" is listed though no entry was written for it. Names are in character
      // order, where 'S' comes before 'a'.
      assertEquals(Arrays.asList(new String[] {"Stored.txt", "a"}), Arrays.asList(index.getFilenames("")));
      assertEquals(Arrays.asList(new String[] {"b"}), Arrays.asList(index.getFilenames("a")));
      // Lookups use File.separatorChar, although the entry names use '/'.
      assertTrue(index.contains("a" + sep + "b"));
      assertFalse(index.contains("a" + sep + "c"));
      assertTrue(index.getZipIndexEntry("a").isDirectory());
      ZipIndexEntry deflated = index.getZipIndexEntry("a" + sep + "b" + sep + "Deflated.txt");
      assertEquals(new String(text, "UTF-8"), new String(index.read(deflated), "UTF-8"));
      assertEquals("stored", new String(index.read(index.getZipIndexEntry("Stored.txt")), "UTF-8"));
      assertNull(index.getZipIndexEntry("Missing.txt"));
    }
    finally {
      // Closed in finally, so a failed assertion does not leave the archive open.
      index.close();
    }
  }
}
