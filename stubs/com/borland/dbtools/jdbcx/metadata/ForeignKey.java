// Stands in for the maker's com.borland.dbtools.jdbcx.metadata.ForeignKey (library not available):
// a key by which a table refers to another (import) table: the referring columns of this table
// (getForeignKeys) pair with the referred columns of the import table (getImportTableFields).
package com.borland.dbtools.jdbcx.metadata;

import java.util.Vector;

public class ForeignKey {
  TableInfo tableInfo;
  String name;
  TableInfo importTable;
  Vector keyFields = new Vector();
  Vector importFields = new Vector();

  public ForeignKey(TableInfo tableInfo, String name, TableInfo importTable) {
    this.tableInfo = tableInfo;
    this.name = name;
    this.importTable = importTable;
  }

  public TableInfo getTableInfo() { return tableInfo; }
  public String getName() { return name; }
  public TableInfo getImportTable() { return importTable; }

  public ColumnInfo[] getForeignKeys() {
    ColumnInfo[] c = new ColumnInfo[keyFields.size()];
    keyFields.copyInto(c);
    return c;
  }

  public ColumnInfo[] getImportTableFields() {
    ColumnInfo[] c = new ColumnInfo[importFields.size()];
    importFields.copyInto(c);
    return c;
  }

  public String toString() {
    return name;
  }
}
