// Stands in for the maker's com.borland.dbtools.jdbcx.metadata.FieldGroupInfo (library not available):
// the group of all columns of a table, shown as one node in the explorer tree.
package com.borland.dbtools.jdbcx.metadata;

public class FieldGroupInfo implements GetDatabase {
  TableInfo tableInfo;

  public FieldGroupInfo(TableInfo tableInfo) {
    this.tableInfo = tableInfo;
  }

  public TableInfo getTableInfo() { return tableInfo; }
  public DatabaseInfo getDatabaseInfo() { return tableInfo.getDatabaseInfo(); }
  public ColumnInfo[] getFieldsArray() { return tableInfo.getFields(); }

  public String toString() {
    return "Columns";
  }
}
