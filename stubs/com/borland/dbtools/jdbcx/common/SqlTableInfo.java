// Stands in for the maker's com.borland.dbtools.jdbcx.common.SqlTableInfo (library not available): a table named in a query's FROM list.
package com.borland.dbtools.jdbcx.common;

import com.borland.dbtools.jdbcx.metadata.TableInfo;

public class SqlTableInfo {
  TableInfo table;
  String alias;

  public SqlTableInfo(TableInfo table) {
    this(table, null);
  }

  public SqlTableInfo(TableInfo table, String alias) {
    this.table = table;
    this.alias = alias;
  }

  public TableInfo getTable() { return table; }
  public String getAlias() { return alias; }
  public void setAlias(String alias) { this.alias = alias; }
  public String getTableName() { return table != null ? table.getTableName() : null; }

  public String toString() {
    return alias != null ? getTableName() + " " + alias : getTableName();
  }
}
