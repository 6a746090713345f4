// Stands in for the maker's com.borland.dx.dataset.StorageDataSet (library not available):
// a DataSet that holds its columns and rows (in memory); subclasses provide the rows when it
// opens (provideData). Views (DataSetView) share its rows. Changing the columns of an open data
// set keeps the values of the columns that stay, matched by name.
package com.borland.dx.dataset;

import java.util.Vector;

public class StorageDataSet extends DataSet implements ColumnDesigner {
  Vector columns = new Vector();
  Vector rows = new Vector();
  int version;
  boolean open;
  boolean provided;
  boolean cancelled;
  Store store;
  int metaDataUpdate = MetaDataUpdate.ALL;
  String tableName;
  String schemaName;
  boolean resolvable = true;
  Vector statusListeners = new Vector();
  Vector views = new Vector();

  public StorageDataSet getStorageDataSet() {
    return this;
  }

  Column[] columnArray() {
    Column[] c = new Column[columns.size()];
    columns.copyInto(c);
    return c;
  }

  void openStorage() {
    if (!open) {
      open = true;
      cancelled = false;
      if (!provided) {
        provided = true;
        provideData();
      }
      changed();
    }
  }

  /** Fills the rows when the data set first opens; nothing here. */
  protected void provideData() {
  }

  public void close() {
    super.close();
    open = false;
  }

  /** The rows are read again from the provider when the data set next opens. */
  public void refresh() {
    boolean wasOpen = open;
    close();
    rows.removeAllElements();
    provided = false;
    changed();
    if (wasOpen) {
      open();
    }
  }

  void changed() {
    version++;
    fireChanged();
    Object[] vs = views.toArray();
    for (int i = 0; i < vs.length; i++) {
      ((DataSet) vs[i]).fireChanged();
    }
  }

  // ---- columns

  public void setColumns(Column[] newColumns) {
    post();
    Column[] old = columnArray();
    Vector next = new Vector();
    for (int i = 0; i < newColumns.length; i++) {
      next.addElement(newColumns[i]);
    }
    remap(old, next);
  }

  public void addColumn(Column column) {
    post();
    Column[] old = columnArray();
    Vector next = (Vector) columns.clone();
    Column existing = hasColumn(column.getColumnName());
    if (existing != null) {
      next.setElementAt(column, next.indexOf(existing));
    }
    else {
      next.addElement(column);
    }
    remap(old, next);
  }

  /** Puts column in place of the column at that position. */
  public void changeColumn(int ordinal, Column column) {
    post();
    Column old = (Column) columns.elementAt(ordinal);
    if (old != column) {
      old.ordinal = -1;
      old.dataSet = null;
    }
    columns.setElementAt(column, ordinal);
    column.ordinal = ordinal;
    column.dataSet = this;
    for (int r = 0; r < rows.size(); r++) {
      Object[] values = (Object[]) rows.elementAt(r);
      values[ordinal] = Variant.convert(values[ordinal], column.getDataType());
    }
    changed();
  }

  public Column addColumn(String columnName, int dataType) {
    Column c = new Column(columnName, columnName, dataType);
    addColumn(c);
    return c;
  }

  public void dropColumn(String columnName) {
    Column c = getColumn(columnName);
    Column[] old = columnArray();
    Vector next = (Vector) columns.clone();
    next.removeElement(c);
    remap(old, next);
    c.ordinal = -1;
    c.dataSet = null;
  }

  void remap(Column[] old, Vector next) {
    int[] from = new int[next.size()];
    for (int i = 0; i < from.length; i++) {
      from[i] = -1;
      String n = ((Column) next.elementAt(i)).getColumnName();
      for (int j = 0; j < old.length && n != null; j++) {
        if (n.equalsIgnoreCase(old[j].getColumnName())) {
          from[i] = j;
        }
      }
    }
    for (int r = 0; r < rows.size(); r++) {
      Object[] values = (Object[]) rows.elementAt(r);
      Object[] nv = new Object[from.length];
      for (int i = 0; i < from.length; i++) {
        nv[i] = from[i] >= 0 ? values[from[i]] : null;
      }
      rows.setElementAt(nv, r);
    }
    columns = next;
    for (int i = 0; i < columns.size(); i++) {
      Column c = (Column) columns.elementAt(i);
      c.ordinal = i;
      c.dataSet = this;
    }
    changed();
  }

  /** Column changes are applied at once, so this only reports that the structure is current. */
  public void restructure() {
    fireStatus("Restructure complete");
  }

  // ---- long operations

  public void cancelOperation() {
    cancelled = true;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void addStatusListener(StatusListener l) { statusListeners.addElement(l); }
  public void removeStatusListener(StatusListener l) { statusListeners.removeElement(l); }

  protected void fireStatus(String message) {
    StatusEvent e = new StatusEvent(this, message);
    Object[] ls = statusListeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      ((StatusListener) ls[i]).statusMessage(e);
    }
  }

  // ---- properties

  public Store getStore() { return store; }
  public void setStore(Store store) { this.store = store; }
  public int getMetaDataUpdate() { return metaDataUpdate; }
  public void setMetaDataUpdate(int metaDataUpdate) { this.metaDataUpdate = metaDataUpdate; }
  public String getTableName() { return tableName; }
  public void setTableName(String tableName) { this.tableName = tableName; }
  public String getSchemaName() { return schemaName; }
  public void setSchemaName(String schemaName) { this.schemaName = schemaName; }
  public boolean isResolvable() { return resolvable; }
  public void setResolvable(boolean resolvable) { this.resolvable = resolvable; }

  /** Adds a row with these values (in column order) at the end. */
  public void addRow(Object[] values) {
    Object[] row = new Object[columns.size()];
    for (int i = 0; i < row.length && i < values.length; i++) {
      row[i] = Variant.convert(values[i], ((Column) columns.elementAt(i)).getDataType());
    }
    rows.addElement(row);
    changed();
  }
}
