/*
 * Exception naming the file or files, given at construction, that have CVS conflicts, and putting
 * their absolute paths into catalog message 69.
 */
package com.borland.primetime.teamdev.cvsimp;

public class CVSConflictException extends Exception {

  boolean multipleFiles = false;
  java.io.File file;
  java.io.File[] files;

  /**
   * For several files the message joins their paths with a space after each one.
   */
  public String getMessage() {
    if (multipleFiles) {
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < files.length; i++) {
        buf.append(files[i].getAbsolutePath()).append(" ");
      }
      return com.borland.primetime.util.Strings.format(MessageCatalog.getString(69), buf.toString());
    }
    return com.borland.primetime.util.Strings.format(MessageCatalog.getString(69), file.getAbsolutePath());
  }

  public java.io.File getFile() {
    return file;
  }

  public CVSConflictException(java.io.File[] files) {
    this.files = files;
    multipleFiles = true;
  }

  public CVSConflictException(java.io.File file) {
    this.file = file;
  }
}
