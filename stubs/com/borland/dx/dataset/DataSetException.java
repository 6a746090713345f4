// Stands in for the maker's com.borland.dx.dataset.DataSetException (library not available):
// the error a data set operation reports; an SQLException is kept as the cause.
package com.borland.dx.dataset;

public class DataSetException extends RuntimeException {
  public static final int GENERIC_ERROR = 0;
  public static final int SQL_ERROR = 1;
  int errorCode;

  public DataSetException(String message) {
    super(message);
  }

  public DataSetException(int errorCode, String message) {
    super(message);
    this.errorCode = errorCode;
  }

  public DataSetException(String message, Throwable cause) {
    super(message, cause);
  }

  public int getErrorCode() {
    return errorCode;
  }

  public static void throwException(String message, Throwable cause) {
    throw new DataSetException(message, cause);
  }
}
