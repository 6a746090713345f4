// Stands in for the maker's com.borland.dx.dataset.OpenListener (library not available): told when a data set opens.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface OpenListener extends EventListener {
  void opened(DataSet dataSet);
}
