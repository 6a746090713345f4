package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * An archive file: a jar with the manifest as its first entry, or a plain zip when there is no
 * manifest. Entries are stored uncompressed unless compression is turned on.
 */
public class FileArchiveTarget extends ArchiveTarget {
  private Url url;
  private boolean compressed;
  private ZipOutputStream out;
  private HashSet names = new HashSet();

  public FileArchiveTarget(Url url) {
    this.url = url;
  }

  public Url getUrl() {
    return url;
  }

  public void setCompressed(boolean compressed) {
    this.compressed = compressed;
  }

  public boolean isCompressed() {
    return compressed;
  }

  /**
   * The file is created on the first write or close, so the manifest must be set before then. It
   * decides between jar and zip and becomes the first entry.
   */
  private ZipOutputStream open() throws IOException {
    if (out == null) {
      File file = url.getFileObject();
      if (file.getParentFile() != null)
        file.getParentFile().mkdirs();
      FileOutputStream stream = new FileOutputStream(file);
      out = manifest != null ? new JarOutputStream(stream) : new ZipOutputStream(stream);
      // 9 is the strongest deflate level. 0 goes with the STORED entries below.
      out.setLevel(compressed ? 9 : 0);
      if (manifest != null) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        manifest.write(bytes);
        putEntry(JarFile.MANIFEST_NAME, bytes.toByteArray());
      }
    }
    return out;
  }

  private void putEntry(String name, byte[] data) throws IOException {
    ZipEntry entry = new ZipEntry(name);
    // ZipOutputStream rejects a STORED entry unless its size, compressed size and CRC are set
    // before putNextEntry.
    if (!compressed) {
      CRC32 crc = new CRC32();
      crc.update(data);
      entry.setMethod(ZipEntry.STORED);
      entry.setSize(data.length);
      entry.setCompressedSize(data.length);
      entry.setCrc(crc.getValue());
    }
    out.putNextEntry(entry);
    out.write(data);
    out.closeEntry();
    names.add(name);
  }

  /** A second entry of the same name, or the manifest's own name, is skipped. */
  public void write(String name, InputStream in) throws IOException {
    open();
    // open() runs first, so even a skipped entry creates the file. The manifest name is compared
    // ignoring case.
    if (names.contains(name) || name.equalsIgnoreCase(JarFile.MANIFEST_NAME))
      return;
    putEntry(name, readAll(in));
  }

  public void close() throws IOException {
    // Closing without any write still produces an archive holding only the manifest, or an empty
    // zip.
    open().close();
    out = null;
  }
}
