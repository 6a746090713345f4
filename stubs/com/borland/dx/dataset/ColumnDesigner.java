// Stands in for the maker's com.borland.dx.dataset.ColumnDesigner (library not available):
// a design-time hook told when a column is added to a data set.
package com.borland.dx.dataset;

public interface ColumnDesigner {
  void addColumn(Column column);
}
