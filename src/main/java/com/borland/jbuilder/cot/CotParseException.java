package com.borland.jbuilder.cot;

/**
 * A syntax error in an IDL source, with the range of text it concerns and its line.
 */
public class CotParseException extends RuntimeException {
  /**
   * Null when the error has no file; getLine and getColumn then return 0.
   */
  CotSourceFile file;
  int beginPosition;
  int endPosition;

  /**
   * beginPosition and endPosition are character offsets into the file text.
   */
  public CotParseException(String description, CotSourceFile file, int beginPosition, int endPosition) {
    super(description);
    this.file = file;
    this.beginPosition = beginPosition;
    this.endPosition = endPosition;
  }

  public CotSourceFile getFile() {
    return file;
  }

  public int getBeginPosition() {
    return beginPosition;
  }

  public int getEndPosition() {
    return endPosition;
  }

  /**
   * 1-based line of the start of the error, or 0 without a file.
   */
  public int getLine() {
    return file != null ? file.getLine(beginPosition) : 0;
  }

  /**
   * The column of the start of the error, or 0 without a file.
   */
  public int getColumn() {
    return file != null ? file.getColumn(beginPosition) : 0;
  }
}
