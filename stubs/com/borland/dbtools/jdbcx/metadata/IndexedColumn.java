// Stands in for the maker's com.borland.dbtools.jdbcx.metadata.IndexedColumn (library not available): one column of an index.
package com.borland.dbtools.jdbcx.metadata;

public class IndexedColumn {
  ColumnInfo field;
  boolean descending;

  public IndexedColumn(ColumnInfo field, boolean descending) {
    this.field = field;
    this.descending = descending;
  }

  public ColumnInfo getField() { return field; }
  public boolean isDescending() { return descending; }
}
