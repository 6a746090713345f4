// Stands in for the maker's com.borland.dbtools.jdbcx.common.SqlColumnInfo (library not available):
// an item of a query's SELECT list: a column (or *) of a table, maybe inside a function
// (e.g. COUNT), maybe with an alias; toString() is its SQL text.
package com.borland.dbtools.jdbcx.common;

public class SqlColumnInfo {
  String functionName;
  String columnName;
  boolean star;
  SqlTableInfo table;
  String alias;

  public SqlColumnInfo(String functionName, String columnName, boolean star, SqlTableInfo table, String alias) {
    this.functionName = functionName;
    this.columnName = columnName;
    this.star = star;
    this.table = table;
    this.alias = alias;
  }

  public String getFunctionName() { return functionName; }
  public String getColumnName() { return columnName; }
  public boolean isStar() { return star; }
  public SqlTableInfo getSqlTableInfo() { return table; }
  public SqlTableInfo getTable() { return table; }
  public String getAlias() { return alias; }
  public void setAlias(String alias) { this.alias = alias; }

  public String toString() {
    String column = star ? "*" : columnName;
    if (table != null && table.getTableName() != null) {
      column = (table.getAlias() != null ? table.getAlias() : table.getTableName()) + "." + column;
    }
    if (functionName != null && functionName.length() > 0) {
      column = functionName + "(" + column + ")";
    }
    return alias != null && alias.length() > 0 ? column + " AS " + alias : column;
  }
}
