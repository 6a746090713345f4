/*
 * Holds one line of build output with its severity and an optional line and column position, and
 * renders it as text.
 */
package com.borland.jbuilder.build;

public class BuildMessage {
  private int columnNumber;

  private int lineNumber;

  private String message;

  /**
   * DEFAULT_TYPE counts as neither a warning nor an error for isWarning and isError.
   */
  private int type = DEFAULT_TYPE;
  public static final int BUILD_ERROR = 2;
  static final int DEFAULT_TYPE = 0;
  public static final int BUILD_WARNING = 1;
  static final int NO_COLUMN = -1;
  static final int NO_LINE = -1;

  public String toString() {
    String result = message;
    if (lineNumber != NO_LINE) {
      result += ResourceStrings.getString(11) + lineNumber;
    }
    if (columnNumber != NO_COLUMN) {
      result += ResourceStrings.getString(5) + columnNumber;
    }
    return result;
  }

  public boolean isWarning() {
    return type == BUILD_WARNING;
  }

  public boolean isError() {
    return type == BUILD_ERROR;
  }

  public int getType() {
    return type;
  }

  public int getColumnNumber() {
    return columnNumber;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public String getMessage() {
    return message;
  }

  public BuildMessage(String message, int type, int lineNumber,
                      int columnNumber) {
    this.message = message;
    this.type = type;
    this.lineNumber = lineNumber;
    this.columnNumber = columnNumber;
  }

  public BuildMessage(String message, int type) {
    this(message, type, NO_LINE, NO_COLUMN);
  }

  public BuildMessage(String message) {
    this(message, DEFAULT_TYPE);
  }
}
