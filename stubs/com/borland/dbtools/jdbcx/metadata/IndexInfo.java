// Stands in for the maker's com.borland.dbtools.jdbcx.metadata.IndexInfo (library not available): one index of a table and its columns.
package com.borland.dbtools.jdbcx.metadata;

import java.util.Vector;

public class IndexInfo {
  TableInfo tableInfo;
  String name;
  boolean unique;
  Vector columns = new Vector();

  public IndexInfo(TableInfo tableInfo, String name, boolean unique) {
    this.tableInfo = tableInfo;
    this.name = name;
    this.unique = unique;
  }

  public TableInfo getTableInfo() { return tableInfo; }
  public String getName() { return name; }
  public boolean getUnique() { return unique; }

  public IndexedColumn[] getIndexedColumns() {
    IndexedColumn[] c = new IndexedColumn[columns.size()];
    columns.copyInto(c);
    return c;
  }

  public String toString() {
    return name;
  }
}
