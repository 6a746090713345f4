// Stands in for the maker's com.borland.dbtools.jdbcx.metadata.ColumnInfo (library not available):
// one column of a table: name, JDBC type, native type name, length, decimals and nullability.
package com.borland.dbtools.jdbcx.metadata;

import java.sql.DatabaseMetaData;

public class ColumnInfo implements GetDatabase {
  TableInfo tableInfo;
  String fieldName;
  int sqlType;
  String nativeType;
  int length;
  int decimals;
  int nullability = DatabaseMetaData.columnNullableUnknown;

  public ColumnInfo(TableInfo tableInfo) {
    this.tableInfo = tableInfo;
  }

  public TableInfo getTableInfo() { return tableInfo; }
  public DatabaseInfo getDatabaseInfo() { return tableInfo != null ? tableInfo.getDatabaseInfo() : null; }
  public String getFieldName() { return fieldName; }
  public void setFieldName(String fieldName) { this.fieldName = fieldName; }
  public int getSqlType() { return sqlType; }
  public void setSqlType(int sqlType) { this.sqlType = sqlType; }
  public String getNativeType() { return nativeType; }
  public void setNativeType(String nativeType) { this.nativeType = nativeType; }
  public int getLength() { return length; }
  public void setLength(int length) { this.length = length; }
  public int getDecimals() { return decimals; }
  public void setDecimals(int decimals) { this.decimals = decimals; }
  /** DatabaseMetaData.columnNoNulls (0), columnNullable (1) or columnNullableUnknown (2). */
  public int getNullability() { return nullability; }
  public void setNullability(int nullability) { this.nullability = nullability; }

  /** "NOT NULL" for a column that takes no nulls, else "NULL". */
  public String getNullabilityAsSql() {
    return nullability == DatabaseMetaData.columnNoNulls ? "NOT NULL" : "NULL";
  }

  public String getTableAndFieldName() {
    return tableInfo != null ? tableInfo.getTableName() + "." + fieldName : fieldName;
  }

  public boolean isPartOfPrimaryKey() {
    PrimaryKey key = tableInfo != null ? tableInfo.getPrimaryKey() : null;
    if (key == null) {
      return false;
    }
    ColumnInfo[] fields = key.getPrimaryKeyFields();
    for (int i = 0; i < fields.length; i++) {
      if (fields[i] == this || fields[i] != null && fields[i].getFieldName().equalsIgnoreCase(fieldName)) {
        return true;
      }
    }
    return false;
  }

  public String toString() {
    return fieldName;
  }
}
