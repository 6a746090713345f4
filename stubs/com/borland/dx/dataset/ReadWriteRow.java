// Stands in for the maker's com.borland.dx.dataset.ReadWriteRow (library not available):
// read and write access, by column name or position, to the values of one row; each value is
// converted to the column's data type, checked by its ColumnChangeListeners and then stored.
package com.borland.dx.dataset;

import java.math.BigDecimal;

public abstract class ReadWriteRow extends ReadRow {
  /** Stores a value already converted to the column's type. */
  protected abstract void storeValue(int ordinal, Object value);

  public void setObject(int ordinal, Object value) {
    storeValue(ordinal, Variant.convert(value, getColumn(ordinal).getDataType()));
  }

  public void setObject(String columnName, Object value) { setObject(ordinalOf(columnName), value); }
  public void setVariant(int ordinal, Variant value) { setObject(ordinal, value == null ? null : value.getAsObject()); }
  public void setVariant(String columnName, Variant value) { setVariant(ordinalOf(columnName), value); }
  public void setAssignedNull(int ordinal) { storeValue(ordinal, null); }
  public void setAssignedNull(String columnName) { setAssignedNull(ordinalOf(columnName)); }
  /**
   * This stub stores an assigned null here, unlike the library, which keeps an unassigned null
   * distinct from an assigned one.
   */
  public void setUnassignedNull(String columnName) { setAssignedNull(ordinalOf(columnName)); }
  public void setString(int ordinal, String value) { setObject(ordinal, value); }
  public void setString(String columnName, String value) { setObject(ordinalOf(columnName), value); }
  public void setInt(int ordinal, int value) { setObject(ordinal, Integer.valueOf(value)); }
  public void setInt(String columnName, int value) { setObject(ordinalOf(columnName), Integer.valueOf(value)); }
  public void setLong(String columnName, long value) { setObject(ordinalOf(columnName), Long.valueOf(value)); }
  public void setDouble(String columnName, double value) { setObject(ordinalOf(columnName), Double.valueOf(value)); }
  public void setBoolean(int ordinal, boolean value) { setObject(ordinal, Boolean.valueOf(value)); }
  public void setBoolean(String columnName, boolean value) { setObject(ordinalOf(columnName), Boolean.valueOf(value)); }
  public void setBigDecimal(String columnName, BigDecimal value) { setObject(ordinalOf(columnName), value); }
}
