/*
 * Compiler log that keeps only errors, turning each reported position and info into a
 * JavaStructureError held in a list. Warnings, info and text output are dropped, and both counters
 * report zero. getErrors copies the list into an array, and clearLog empties it so the log can be
 * reused.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.jbuilder.node.java.JavaStructureError;

import java.util.ArrayList;

class StructureErrorLog implements Log {

  ArrayList errors = new ArrayList();

  StructureErrorLog(JavaInsightHelper helper, AccessMarker marker) {
    this(helper);
  }

  public int nwarnings() {
    return 0;
  }

  public int nerrors() {
    return 0;
  }

  public void printInfo(Storage storage, int pos, ErrorInfo info) {}

  public void printWarning(Storage storage, int pos, ErrorInfo info) {}

  public void println(String text) {}

  public void print(String text) {}

  public void printError(Storage storage, int pos, ErrorInfo info) {
    JavaStructureError error = new JavaStructureError(pos, info);
    this.errors.add(error);
  }

  public void clearLog() {
    this.errors.clear();
  }

  public JavaStructureError[] getErrors() {
    // Callers get null, not an empty array, when no error was logged.
    if (this.errors.size() <= 0) return null;
    JavaStructureError[] result = new JavaStructureError[this.errors.size()];
    result = (JavaStructureError[]) this.errors.toArray(result);
    return result;
  }

  private StructureErrorLog(JavaInsightHelper helper) {}
}
