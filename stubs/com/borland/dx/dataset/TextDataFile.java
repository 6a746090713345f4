// Stands in for the maker's com.borland.dx.dataset.TextDataFile (library not available):
// a delimited text file a TableDataSet loads its rows from (and saves them to): one row a line,
// values split by the separator (a tab by default), string values optionally enclosed in the
// delimiter (a double quote by default).
package com.borland.dx.dataset;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Vector;

public class TextDataFile {
  String fileName;
  String separator = "\t";
  String delimiter = "\"";
  String encoding;
  Locale locale;
  boolean loadOnOpen = true;
  boolean loadAsInserted;
  int fileFormat;

  public String getFileName() { return fileName; }
  public void setFileName(String fileName) { this.fileName = fileName; }
  public String getSeparator() { return separator; }
  public void setSeparator(String separator) { this.separator = separator; }
  public String getDelimiter() { return delimiter; }
  public void setDelimiter(String delimiter) { this.delimiter = delimiter; }
  public String getEncoding() { return encoding; }
  public void setEncoding(String encoding) { this.encoding = encoding; }
  public Locale getLocale() { return locale; }
  public void setLocale(Locale locale) { this.locale = locale; }
  public boolean isLoadOnOpen() { return loadOnOpen; }
  public void setLoadOnOpen(boolean loadOnOpen) { this.loadOnOpen = loadOnOpen; }
  public boolean isLoadAsInserted() { return loadAsInserted; }
  public void setLoadAsInserted(boolean loadAsInserted) { this.loadAsInserted = loadAsInserted; }
  public int getFileFormat() { return fileFormat; }
  public void setFileFormat(int fileFormat) { this.fileFormat = fileFormat; }

  /** Adds the rows of the file to the data set (its columns taken in order). */
  public void load(StorageDataSet dataSet) throws IOException {
    BufferedReader in = new BufferedReader(encoding != null
        ? new InputStreamReader(new FileInputStream(fileName), encoding)
        : new InputStreamReader(new FileInputStream(fileName)));
    try {
      String line;
      while ((line = in.readLine()) != null) {
        if (line.length() > 0) {
          dataSet.addRow(split(line));
        }
      }
    }
    finally {
      in.close();
    }
  }

  Object[] split(String line) {
    Vector values = new Vector();
    int i = 0;
    while (i <= line.length()) {
      String value;
      if (delimiter != null && delimiter.length() > 0 && line.startsWith(delimiter, i)) {
        int end = line.indexOf(delimiter, i + delimiter.length());
        if (end < 0) {
          end = line.length();
        }
        value = line.substring(i + delimiter.length(), end);
        i = end + delimiter.length();
        int next = line.indexOf(separator, i);
        i = next < 0 ? line.length() + 1 : next + separator.length();
      }
      else {
        int next = line.indexOf(separator, i);
        value = line.substring(i, next < 0 ? line.length() : next);
        i = next < 0 ? line.length() + 1 : next + separator.length();
      }
      values.addElement(value.length() == 0 ? null : value);
    }
    return values.toArray();
  }

  /** Writes the rows of the data set to the file, replacing it. */
  public void save(DataSet dataSet) throws IOException {
    PrintWriter out = new PrintWriter(encoding != null
        ? new OutputStreamWriter(new FileOutputStream(fileName), encoding)
        : new OutputStreamWriter(new FileOutputStream(fileName)));
    try {
      int count = dataSet.getRowCount();
      for (int r = 0; r < count; r++) {
        StringBuffer sb = new StringBuffer();
        for (int c = 0; c < dataSet.getColumnCount(); c++) {
          if (c > 0) {
            sb.append(separator);
          }
          Object value = dataSet.getObjectAt(r, c);
          if (value instanceof String && delimiter != null) {
            sb.append(delimiter).append(value).append(delimiter);
          }
          else if (value != null) {
            sb.append(value);
          }
        }
        out.println(sb);
      }
    }
    finally {
      out.close();
    }
  }
}
