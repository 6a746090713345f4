// Stands in for the maker's com.borland.dbtools.jdbcx.common.SqlParsingException (library not available):
// an SQL text that does not parse, with the line and column of the fault.
package com.borland.dbtools.jdbcx.common;

public class SqlParsingException extends Exception {
  int line;
  int col;

  public SqlParsingException(String message, int line, int col) {
    super(message);
    this.line = line;
    this.col = col;
  }

  public int getLine() { return line; }
  public int getCol() { return col; }
}
