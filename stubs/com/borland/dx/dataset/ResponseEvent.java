// Stands in for the maker's com.borland.dx.dataset.ResponseEvent (library not available):
// a question an operation asks its listeners (with a code and a message); the listener answers
// ok, cancel or ignoreAll, and the operation reads getResponse().
package com.borland.dx.dataset;

import java.util.EventObject;

public class ResponseEvent extends EventObject {
  public static final int CANCEL = 1;
  public static final int OK = 2;
  public static final int IGNORE_ALL = 3;

  int code;
  String message;
  int response = CANCEL;

  public ResponseEvent(Object source, int code, String message) {
    super(source);
    this.code = code;
    this.message = message;
  }

  public int getCode() { return code; }
  public String getMessage() { return message; }
  public int getResponse() { return response; }
  public void ok() { response = OK; }
  public void cancel() { response = CANCEL; }
  public void ignoreAll() { response = IGNORE_ALL; }
}
