package com.borland.jbuilder.wizard.deployment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs the deployed files into a JAR or ZIP file, stored or deflated as setMethod says. A name
 * given twice is written once.
 */
public class ZipFilePacker implements FileCopyInterface {
  private String archiveName;
  private ZipOutputStream out;
  private int method = ZipEntry.DEFLATED;
  /**
   * Normalized names written since openOutput.
   */
  private HashSet names = new HashSet();

  public String getArchiveFileName() {
    return archiveName;
  }

  public void openOutput(String path) throws IOException {
    archiveName = path;
    File file = new File(path);
    // Missing parent directories are created; a bare file name has no parent to create.
    if (file.getParentFile() != null)
      file.getParentFile().mkdirs();
    out = new ZipOutputStream(new FileOutputStream(file));
    // Reset so names from an earlier archive do not block entries in this one.
    names.clear();
  }

  public void setMethod(int method) {
    this.method = method;
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[2048];
    int n;
    while ((n = in.read(buffer)) > 0)
      bytes.write(buffer, 0, n);
    return bytes.toByteArray();
  }

  public void addFile(String filename, InputStream is, long timestamp) throws IOException {
    addFile(filename, readAll(is), timestamp);
  }

  public void addFile(String originalname, String newname) throws IOException {
    FileInputStream in = new FileInputStream(originalname);
    try {
      addFile(newname, readAll(in), new File(originalname).lastModified());
    }
    finally {
      in.close();
    }
  }

  public void addFile(String filename, byte[] data, long timestamp) throws IOException {
    String name = filename.replace('\\', '/');
    // The first content given for a name is kept, and later ones are dropped without error.
    if (names.contains(name))
      return;
    names.add(name);
    ZipEntry entry = new ZipEntry(name);
    // A timestamp of 0 or less, such as lastModified of a missing file, leaves ZipOutputStream to
    // use the current time.
    if (timestamp > 0)
      entry.setTime(timestamp);
    entry.setMethod(method);
    // A STORED entry needs its size, compressed size and CRC set before putNextEntry, or
    // ZipOutputStream throws.
    if (method == ZipEntry.STORED) {
      CRC32 crc = new CRC32();
      crc.update(data);
      entry.setSize(data.length);
      entry.setCompressedSize(data.length);
      entry.setCrc(crc.getValue());
    }
    out.putNextEntry(entry);
    out.write(data);
    out.closeEntry();
  }

  /** Copies the named entries ("/a/B.class" or "a/B.class") of another archive. */
  public void addFiles(String archiveName, String[] files) throws IOException {
    HashSet wanted = new HashSet();
    for (int i = 0; i < files.length; i++) {
      String f = files[i].replace('\\', '/');
      // Zip entry names have no leading '/', so it is stripped before matching.
      wanted.add(f.startsWith("/") ? f.substring(1) : f);
    }
    ZipInputStream in = new ZipInputStream(new FileInputStream(archiveName));
    try {
      for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
        // Names must match exactly; copies go through addFile, so the current method and duplicate
        // rule apply.
        if (wanted.contains(e.getName()))
          addFile(e.getName(), readAll(in), e.getTime());
      }
    }
    finally {
      in.close();
    }
  }

  public void flushOutput() throws IOException {
    out.flush();
  }

  public void closeOutput() throws IOException {
    out.close();
  }
}
