// Stands in for the maker's com.inprise.ejb.util.VerifierException (library not available): one problem the verifier found (an error or a warning).
package com.inprise.ejb.util;

public class VerifierException extends Exception {
  boolean error;

  public VerifierException(String message, boolean error) {
    super(message);
    this.error = error;
  }

  public boolean isError() {
    return error;
  }
}
