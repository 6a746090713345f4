// Stands in for the maker's com.borland.dbtools.jdbcx.metadata.PrimaryKey (library not available): the columns of a table's primary key, in key order.
package com.borland.dbtools.jdbcx.metadata;

public class PrimaryKey {
  TableInfo tableInfo;
  String name;
  ColumnInfo[] fields;

  public PrimaryKey(TableInfo tableInfo, String name, ColumnInfo[] fields) {
    this.tableInfo = tableInfo;
    this.name = name;
    this.fields = fields;
  }

  public TableInfo getTableInfo() { return tableInfo; }
  public String getName() { return name; }
  public ColumnInfo[] getPrimaryKeyFields() { return fields; }
}
