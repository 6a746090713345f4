// Stands in for the maker's com.borland.dx.dataset.Column (library not available):
// one column of a data set, a JavaBean whose properties (name, caption, Variant data type, SQL
// metadata, display flags, parameter type, descriptors) the designer edits; its ordinal is its
// position in the data set that holds it. ColumnChangeListeners hear of each change of its value.
package com.borland.dx.dataset;

import java.io.Serializable;
import java.util.Vector;

public class Column implements Cloneable, Serializable {
  /** Parameter types of a column used as a stored procedure parameter. */
  public static final int NONE = 0;
  public static final int IN = 1;
  public static final int OUT = 2;
  public static final int IN_OUT = 3;
  public static final int RETURN = 4;
  public static final int RESULT = 5;

  String columnName;
  String caption;
  int dataType = Variant.UNASSIGNED_NULL;
  int precision = -1;
  int scale = -1;
  int sqlType;
  String tableName;
  String serverColumnName;
  String schemaName;
  boolean rowId;
  boolean searchable = true;
  boolean persist;
  boolean editable = true;
  boolean readOnly;
  boolean required;
  boolean resolvable = true;
  int visible = 1;
  boolean hidden;
  int width;
  int alignment;
  int parameterType = NONE;
  int preferredOrdinal = -1;
  int calcType;
  String defaultValue;
  String displayMask;
  String editMask;
  PickListDescriptor pickList;
  AggDescriptor agg;
  transient int ordinal = -1;
  transient DataSet dataSet;
  transient Vector changeListeners;

  public Column() {
  }

  public Column(String columnName, String caption, int dataType) {
    this.columnName = columnName;
    this.caption = caption;
    this.dataType = dataType;
  }

  public String getColumnName() { return columnName; }
  public void setColumnName(String columnName) { this.columnName = columnName; }
  /** The caption, or the column name when no caption is set. */
  public String getCaption() { return caption != null ? caption : columnName; }
  public void setCaption(String caption) { this.caption = caption; }
  public int getDataType() { return dataType; }
  public void setDataType(int dataType) { this.dataType = dataType; }
  public int getPrecision() { return precision; }
  public void setPrecision(int precision) { this.precision = precision; }
  public int getScale() { return scale; }
  public void setScale(int scale) { this.scale = scale; }
  public int getSqlType() { return sqlType; }
  public void setSqlType(int sqlType) { this.sqlType = sqlType; }
  public String getTableName() { return tableName; }
  public void setTableName(String tableName) { this.tableName = tableName; }
  public String getServerColumnName() { return serverColumnName != null ? serverColumnName : columnName; }
  public void setServerColumnName(String serverColumnName) { this.serverColumnName = serverColumnName; }
  public String getSchemaName() { return schemaName; }
  public void setSchemaName(String schemaName) { this.schemaName = schemaName; }
  public boolean isRowId() { return rowId; }
  public void setRowId(boolean rowId) { this.rowId = rowId; }
  public boolean isSearchable() { return searchable; }
  public void setSearchable(boolean searchable) { this.searchable = searchable; }
  public boolean isPersist() { return persist; }
  public void setPersist(boolean persist) { this.persist = persist; }
  public boolean isEditable() { return editable; }
  public void setEditable(boolean editable) { this.editable = editable; }
  public boolean isReadOnly() { return readOnly; }
  public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
  public boolean isRequired() { return required; }
  public void setRequired(boolean required) { this.required = required; }
  public boolean isResolvable() { return resolvable; }
  public void setResolvable(boolean resolvable) { this.resolvable = resolvable; }
  /** 0 hides the column from views; any other value shows it. */
  public int getVisible() { return visible; }
  public void setVisible(int visible) { this.visible = visible; }
  public boolean isHidden() { return hidden; }
  public void setHidden(boolean hidden) { this.hidden = hidden; }
  public int getWidth() { return width; }
  public void setWidth(int width) { this.width = width; }
  public int getAlignment() { return alignment; }
  public void setAlignment(int alignment) { this.alignment = alignment; }
  public int getParameterType() { return parameterType; }
  public void setParameterType(int parameterType) { this.parameterType = parameterType; }
  public int getPreferredOrdinal() { return preferredOrdinal; }
  public void setPreferredOrdinal(int preferredOrdinal) { this.preferredOrdinal = preferredOrdinal; }
  public int getCalcType() { return calcType; }
  public void setCalcType(int calcType) { this.calcType = calcType; }
  public String getDefault() { return defaultValue; }
  public void setDefault(String defaultValue) { this.defaultValue = defaultValue; }
  public String getDisplayMask() { return displayMask; }
  public void setDisplayMask(String displayMask) { this.displayMask = displayMask; }
  public String getEditMask() { return editMask; }
  public void setEditMask(String editMask) { this.editMask = editMask; }
  public PickListDescriptor getPickList() { return pickList; }
  public void setPickList(PickListDescriptor pickList) { this.pickList = pickList; }
  public AggDescriptor getAgg() { return agg; }
  public void setAgg(AggDescriptor agg) { this.agg = agg; }
  /** The position of the column in its data set, or -1 when it belongs to none. */
  public int getOrdinal() { return ordinal; }
  public DataSet getDataSet() { return dataSet; }

  public synchronized void addColumnChangeListener(ColumnChangeListener l) {
    if (changeListeners == null) {
      changeListeners = new Vector();
    }
    changeListeners.addElement(l);
  }

  public synchronized void removeColumnChangeListener(ColumnChangeListener l) {
    if (changeListeners != null) {
      changeListeners.removeElement(l);
    }
  }

  void validate(DataSet dataSet, Variant value) {
    if (changeListeners == null) {
      return;
    }
    Object[] ls = changeListeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      try {
        ((ColumnChangeListener) ls[i]).validate(dataSet, this, value);
      }
      catch (DataSetException ex) {
        throw ex;
      }
      catch (Exception ex) {
        throw new DataSetException(ex.getMessage(), ex);
      }
    }
  }

  void changed(DataSet dataSet, Variant value) {
    if (changeListeners == null) {
      return;
    }
    Object[] ls = changeListeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      ((ColumnChangeListener) ls[i]).changed(dataSet, this, value);
    }
  }

  /** The Java class of values of this column's data type. */
  public Class getJavaClass() {
    switch (dataType) {
      case Variant.BYTE: return Byte.class;
      case Variant.SHORT: return Short.class;
      case Variant.INT: return Integer.class;
      case Variant.LONG: return Long.class;
      case Variant.FLOAT: return Float.class;
      case Variant.DOUBLE: return Double.class;
      case Variant.BIGDECIMAL: return java.math.BigDecimal.class;
      case Variant.BOOLEAN: return Boolean.class;
      case Variant.DATE: return java.sql.Date.class;
      case Variant.TIME: return java.sql.Time.class;
      case Variant.TIMESTAMP: return java.sql.Timestamp.class;
      case Variant.STRING: return String.class;
      default: return Object.class;
    }
  }

  public Column copy() {
    try {
      Column c = (Column) super.clone();
      c.ordinal = -1;
      c.dataSet = null;
      c.changeListeners = null;
      return c;
    }
    catch (CloneNotSupportedException ex) {
      throw new InternalError(ex.toString());
    }
  }

  public Object clone() {
    return copy();
  }

  public String toString() {
    return getColumnName();
  }
}
