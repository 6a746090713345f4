// Stands in for the maker's com.borland.dx.dataset.ParameterRow (library not available):
// a single row of values, one per Column, that fills the parameters of a query.
package com.borland.dx.dataset;

public class ParameterRow extends ReadWriteRow {
  Column[] columns = new Column[0];
  Object[] values = new Object[0];

  public ParameterRow() {
  }

  public Column[] getColumns() {
    return columns;
  }

  /** Replaces the columns; every value starts out null. */
  public void setColumns(Column[] columns) {
    this.columns = columns == null ? new Column[0] : columns;
    values = new Object[this.columns.length];
  }

  protected Object[] rowValues() {
    return values;
  }

  protected void storeValue(int ordinal, Object value) {
    values[ordinal] = value;
  }
}
