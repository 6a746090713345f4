// Stands in for the maker's com.borland.dx.dataset.RowFilterListener (library not available):
// decides, row by row, which rows a data set shows.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface RowFilterListener extends EventListener {
  void filterRow(ReadRow row, RowFilterResponse response) throws DataSetException;
}
