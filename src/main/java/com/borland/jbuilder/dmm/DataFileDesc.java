package com.borland.jbuilder.dmm;

import java.util.Locale;

/**
 * A text data file of a data module.
 */
public interface DataFileDesc extends Description {
  void setSeparator(String val);
  /**
   * Separator and delimiter are separate string properties.
   */
  String getSeparator();
  void setLocale(Locale val);
  Locale getLocale();
  void setLoadOnOpen(boolean val);
  boolean isLoadOnOpen();
  void setLoadAsInserted(boolean val);
  boolean isLoadAsInserted();
  void setFileName(String val);
  String getFileName();
  void setFileFormat(int val);
  /**
   * The file format is an int code.
   */
  int getFileFormat();
  void setEncoding(String val);
  String getEncoding();
  void setDelimiter(String val);
  String getDelimiter();
}
