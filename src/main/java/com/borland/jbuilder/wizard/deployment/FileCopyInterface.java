package com.borland.jbuilder.wizard.deployment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where the Deployment wizard puts the deployed files: a directory (FileCopier) or an archive
 * (ZipFilePacker). Entry names use '/' separators.
 */
public interface FileCopyInterface {
  /**
   * openOutput comes first; the adds, flushOutput and closeOutput all work on what it opened.
   */
  void openOutput(String path) throws IOException;
  /** java.util.zip.ZipEntry.STORED (0) or DEFLATED (8); ignored by a directory. */
  void setMethod(int method);
  void addFile(String filename, InputStream is, long timestamp) throws IOException;
  void addFile(String originalname, String newname) throws IOException;
  void addFile(String filename, byte[] data, long timestamp) throws IOException;
  void addFiles(String archiveName, String[] files) throws IOException;
  void flushOutput() throws IOException;
  void closeOutput() throws IOException;
  String getArchiveFileName();
}
