// Stands in for the maker's com.borland.dbtools.jdbcx.metadata.TableInfo (library not available):
// one table of a database; its columns, primary key, indexes and foreign keys are read from
// DatabaseMetaData when first asked for.
package com.borland.dbtools.jdbcx.metadata;

import com.borland.dx.dataset.DataSetException;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class TableInfo implements GetDatabase {
  DatabaseInfo databaseInfo;
  String schemaName;
  String tableName;
  String tableType;
  ColumnInfo[] fields;
  PrimaryKey primaryKey;
  IndexInfo[] indexes;
  ForeignKey[] foreignKeys;

  public TableInfo(DatabaseInfo databaseInfo, String schemaName, String tableName, String tableType) {
    this.databaseInfo = databaseInfo;
    this.schemaName = schemaName;
    this.tableName = tableName;
    this.tableType = tableType;
  }

  public DatabaseInfo getDatabaseInfo() { return databaseInfo; }
  public String getTableName() { return tableName; }
  public String getSchemaName() { return schemaName; }
  public String getTableType() { return tableType; }

  /** The table name qualified by that schema name (the name alone when it is empty). */
  public String getSchemaTable(String schemaName) {
    return schemaName == null || schemaName.length() == 0 ? tableName : schemaName + "." + tableName;
  }

  DatabaseMetaData metaData() throws SQLException {
    return databaseInfo.getConnection().getMetaData();
  }

  public ColumnInfo[] getFields() {
    if (fields == null) {
      try {
        ResultSet rs = metaData().getColumns(null, schemaName, tableName, "%");
        Vector v = new Vector();
        while (rs.next()) {
          ColumnInfo c = new ColumnInfo(this);
          c.fieldName = rs.getString("COLUMN_NAME");
          c.sqlType = rs.getInt("DATA_TYPE");
          c.nativeType = rs.getString("TYPE_NAME");
          c.length = rs.getInt("COLUMN_SIZE");
          c.decimals = rs.getInt("DECIMAL_DIGITS");
          c.nullability = rs.getInt("NULLABLE");
          v.addElement(c);
        }
        rs.close();
        fields = new ColumnInfo[v.size()];
        v.copyInto(fields);
      }
      catch (SQLException ex) {
        throw new DataSetException(ex.getMessage(), ex);
      }
    }
    return fields;
  }

  /** The column of that name (case-insensitive), or null. */
  public ColumnInfo findField(String fieldName) {
    ColumnInfo[] f = getFields();
    for (int i = 0; i < f.length; i++) {
      if (f[i].getFieldName().equalsIgnoreCase(fieldName)) {
        return f[i];
      }
    }
    return null;
  }

  /** The primary key, or null when the table has none. */
  public PrimaryKey getPrimaryKey() {
    if (primaryKey == null) {
      try {
        ResultSet rs = metaData().getPrimaryKeys(null, schemaName, tableName);
        Vector names = new Vector();
        Vector seq = new Vector();
        String keyName = null;
        while (rs.next()) {
          names.addElement(rs.getString("COLUMN_NAME"));
          seq.addElement(Integer.valueOf(rs.getShort("KEY_SEQ")));
          keyName = rs.getString("PK_NAME");
        }
        rs.close();
        if (names.size() == 0) {
          return null;
        }
        ColumnInfo[] key = new ColumnInfo[names.size()];
        for (int i = 0; i < key.length; i++) {
          int at = ((Integer) seq.elementAt(i)).intValue() - 1;
          key[at >= 0 && at < key.length ? at : i] = findField((String) names.elementAt(i));
        }
        primaryKey = new PrimaryKey(this, keyName, key);
      }
      catch (SQLException ex) {
        throw new DataSetException(ex.getMessage(), ex);
      }
    }
    return primaryKey;
  }

  public IndexInfo[] getIndexes() {
    if (indexes == null) {
      try {
        ResultSet rs = metaData().getIndexInfo(null, schemaName, tableName, false, true);
        Vector v = new Vector();
        IndexInfo current = null;
        while (rs.next()) {
          String name = rs.getString("INDEX_NAME");
          String column = rs.getString("COLUMN_NAME");
          if (name == null || column == null) {
            continue;
          }
          if (current == null || !name.equals(current.name)) {
            current = new IndexInfo(this, name, !rs.getBoolean("NON_UNIQUE"));
            v.addElement(current);
          }
          current.columns.addElement(new IndexedColumn(findField(column), "D".equals(rs.getString("ASC_OR_DESC"))));
        }
        rs.close();
        indexes = new IndexInfo[v.size()];
        v.copyInto(indexes);
      }
      catch (SQLException ex) {
        throw new DataSetException(ex.getMessage(), ex);
      }
    }
    return indexes;
  }

  /** The keys by which this table refers to other tables. */
  public ForeignKey[] getForeignKeys() {
    if (foreignKeys == null) {
      try {
        ResultSet rs = metaData().getImportedKeys(null, schemaName, tableName);
        Vector v = new Vector();
        ForeignKey current = null;
        while (rs.next()) {
          String pkTable = rs.getString("PKTABLE_NAME");
          String name = rs.getString("FK_NAME");
          if (current == null || rs.getShort("KEY_SEQ") == 1) {
            TableInfo importTable = databaseInfo.findTable(pkTable);
            if (importTable == null) {
              importTable = new TableInfo(databaseInfo, rs.getString("PKTABLE_SCHEM"), pkTable, "TABLE");
            }
            current = new ForeignKey(this, name, importTable);
            v.addElement(current);
          }
          current.importFields.addElement(current.importTable.findField(rs.getString("PKCOLUMN_NAME")));
          current.keyFields.addElement(findField(rs.getString("FKCOLUMN_NAME")));
        }
        rs.close();
        foreignKeys = new ForeignKey[v.size()];
        v.copyInto(foreignKeys);
      }
      catch (SQLException ex) {
        throw new DataSetException(ex.getMessage(), ex);
      }
    }
    return foreignKeys;
  }

  public String toString() {
    return tableName;
  }
}
