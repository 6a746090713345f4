// Stands in for the maker's com.borland.dx.dataset.ColumnChangeListener (library not available):
// told before (validate, may throw to refuse) and after (changed) a column's value changes.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface ColumnChangeListener extends EventListener {
  void validate(DataSet dataSet, Column column, Variant value) throws Exception;

  void changed(DataSet dataSet, Column column, Variant value) throws DataSetException;
}
