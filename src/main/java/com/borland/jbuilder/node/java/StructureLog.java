/*
 * Collects compiler log output for the structure view: errors and selected info messages become
 * JavaStructureError entries in three lists, warnings are only counted, and plain text printing is
 * discarded.
 */
package com.borland.jbuilder.node.java;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

import java.util.ArrayList;

class StructureLog implements Log {
  public ArrayList errorList = new ArrayList();
  public ArrayList todoList;
  public ArrayList mergeList;

  private int warningCount;
  private int errorCount;

  /**
   * Empties the error list only; errorCount keeps counting from its earlier value.
   */
  public void clearErrors() {
    errorList.clear();
  }

  public int nwarnings() {
    return warningCount;
  }

  public int nerrors() {
    return errorCount;
  }

  public void printInfo(Storage st, int lineNumber, ErrorInfo ei) {
    int nr = ei.getNumber();
    // Info number 3000 goes to the to-do list, and 3001 and 3002 go to the merge list; other
    // numbers are dropped.
    if (nr == 3000)
      todoList.add(new JavaStructureError(lineNumber, ei));
    else if (nr == 3001)
      mergeList.add(new JavaStructureError(lineNumber, ei));
    else if (nr == 3002)
      mergeList.add(new JavaStructureError(lineNumber, ei));
  }

  public void printWarning(Storage st, int lineNumber, ErrorInfo ei) {
    warningCount++;
  }

  public void printError(Storage st, int lineNumber, ErrorInfo ei) {
    errorList.add(new JavaStructureError(lineNumber, ei));
    errorCount++;
  }

  public void println(String s) {
  }

  public void print(String s) {
  }

  StructureLog(JavaStructureBuilder builder) {
    todoList = new ArrayList();
    mergeList = new ArrayList();
  }
}
