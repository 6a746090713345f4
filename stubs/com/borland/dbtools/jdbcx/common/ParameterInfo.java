// Stands in for the maker's com.borland.dbtools.jdbcx.common.ParameterInfo (library not available):
// a named parameter (":name") of a query, compared with a column of a table.
package com.borland.dbtools.jdbcx.common;

public class ParameterInfo extends SqlColumnInfo {
  String parameterName;

  public ParameterInfo(String parameterName, String columnName, SqlTableInfo table) {
    super(null, columnName, false, table, null);
    this.parameterName = parameterName;
  }

  public String getParameterName() { return parameterName; }

  public String toString() {
    return ":" + parameterName;
  }
}
