// Stands in for the maker's com.borland.dx.dataset.ColumnDesigner (library not available):
// what the designer edits the columns of a data set through (a StorageDataSet is one).
package com.borland.dx.dataset;

public interface ColumnDesigner {
  Column hasColumn(String columnName);

  void addColumn(Column column);

  void changeColumn(int ordinal, Column column);
}
