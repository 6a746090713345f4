// Stands in for the maker's com.borland.dx.dataset.RowFilterResponse (library not available):
// a RowFilterListener's answer for one row: add it to the view or ignore it.
package com.borland.dx.dataset;

public class RowFilterResponse {
  boolean added = true;

  public void add() { added = true; }
  public void ignore() { added = false; }
  public boolean isAdded() { return added; }
}
