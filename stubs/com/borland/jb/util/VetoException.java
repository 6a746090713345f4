// Stands in for the maker's com.borland.jb.util.VetoException (library not available):
// thrown by a listener to refuse a change that is about to happen.
package com.borland.jb.util;

public class VetoException extends Exception {
  public VetoException() {
    super();
  }

  public VetoException(String message) {
    super(message);
  }
}
