// Stands in for the maker's com.borland.dx.dataset.ReadRow (library not available):
// read access, by column name or position, to the values of one row.
package com.borland.dx.dataset;

import java.math.BigDecimal;

public abstract class ReadRow {
  /** The columns of this row, in order. */
  public abstract Column[] getColumns();

  /** The values of the current row (not to be changed by callers). */
  protected abstract Object[] rowValues();

  public int getColumnCount() {
    return getColumns().length;
  }

  public Column getColumn(int ordinal) {
    return getColumns()[ordinal];
  }

  public Column getColumn(String columnName) {
    Column c = hasColumn(columnName);
    if (c == null) {
      throw new DataSetException("Column not found: " + columnName);
    }
    return c;
  }

  /** The column of that name (case-insensitive), or null. */
  public Column hasColumn(String columnName) {
    Column[] columns = getColumns();
    for (int i = 0; i < columns.length; i++) {
      if (columns[i].getColumnName() != null && columns[i].getColumnName().equalsIgnoreCase(columnName)) {
        return columns[i];
      }
    }
    return null;
  }

  public String[] getColumnNames(int count) {
    Column[] columns = getColumns();
    String[] names = new String[Math.min(count, columns.length)];
    for (int i = 0; i < names.length; i++) {
      names[i] = columns[i].getColumnName();
    }
    return names;
  }

  int ordinalOf(String columnName) {
    Column[] columns = getColumns();
    for (int i = 0; i < columns.length; i++) {
      if (columns[i].getColumnName() != null && columns[i].getColumnName().equalsIgnoreCase(columnName)) {
        return i;
      }
    }
    throw new DataSetException("Column not found: " + columnName);
  }

  public Object getObject(int ordinal) {
    Object[] values = rowValues();
    if (values == null) {
      throw new DataSetException("No current row");
    }
    return values[ordinal];
  }

  public Object getObject(String columnName) { return getObject(ordinalOf(columnName)); }

  public Variant getVariant(int ordinal) {
    Variant v = new Variant();
    v.setAsObject(getObject(ordinal), getColumn(ordinal).getDataType());
    return v;
  }

  public Variant getVariant(String columnName) { return getVariant(ordinalOf(columnName)); }
  public void getVariant(String columnName, Variant value) { Variant v = getVariant(columnName); value.type = v.type; value.value = v.value; }
  public boolean isNull(int ordinal) { return getObject(ordinal) == null; }
  public boolean isNull(String columnName) { return getObject(columnName) == null; }
  public String getString(int ordinal) { Object o = getObject(ordinal); return o == null ? null : o.toString(); }
  public String getString(String columnName) { return getString(ordinalOf(columnName)); }
  public int getInt(int ordinal) { return getVariant(ordinal).getInt(); }
  public int getInt(String columnName) { return getInt(ordinalOf(columnName)); }
  public long getLong(int ordinal) { return getVariant(ordinal).getLong(); }
  public long getLong(String columnName) { return getLong(ordinalOf(columnName)); }
  public double getDouble(int ordinal) { return getVariant(ordinal).getDouble(); }
  public double getDouble(String columnName) { return getDouble(ordinalOf(columnName)); }
  public boolean getBoolean(int ordinal) { return getVariant(ordinal).getBoolean(); }
  public boolean getBoolean(String columnName) { return getBoolean(ordinalOf(columnName)); }
  public BigDecimal getBigDecimal(int ordinal) { return getVariant(ordinal).getBigDecimal(); }
  public BigDecimal getBigDecimal(String columnName) { return getBigDecimal(ordinalOf(columnName)); }
}
