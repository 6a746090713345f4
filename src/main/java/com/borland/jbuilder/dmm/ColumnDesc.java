package com.borland.jbuilder.dmm;

import com.borland.dx.dataset.AggDescriptor;
import com.borland.dx.dataset.PickListDescriptor;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

/**
 * A column of a data set or parameter row of a data module.
 */
public interface ColumnDesc extends Description {
  void setWidth(int val);
  int getWidth();
  void setVisible(int val);
  /**
   * Visibility is an int, not a boolean.
   */
  int getVisible();
  void setTableName(String val);
  String getTableName();
  void setSortPrecision(int val);
  int getSortPrecision();
  void setSearchable(boolean val);
  boolean isSearchable();
  void setSchemaName(String val);
  String getSchemaName();
  void setScale(int val);
  int getScale();
  void setRowId(boolean val);
  boolean isRowId();
  void setResolvable(boolean val);
  boolean isResolvable();
  void setRequired(boolean val);
  boolean isRequired();
  void setReadOnly(boolean val);
  boolean isReadOnly();
  void setPreferredOrdinal(int val);
  int getPreferredOrdinal();
  void setPrecision(int val);
  int getPrecision();
  void setPickList(PickListDescriptor val);
  PickListDescriptor getPickList();
  void setParameterType(int val);
  int getParameterType();
  /**
   * Min, max and default are held as text, whatever the data type.
   */
  void setMin(String val);
  String getMin();
  void setMax(String val);
  String getMax();
  void setLocale(Locale val);
  Locale getLocale();
  void setForeground(Color val);
  Color getForeground();
  void setFont(Font val);
  Font getFont();
  void setExportDisplayMask(String val);
  String getExportDisplayMask();
  void setEditMask(String val);
  String getEditMask();
  void setEditable(boolean val);
  boolean isEditable();
  void setDisplayMask(String val);
  String getDisplayMask();
  void setDefault(String val);
  String getDefault();
  void setDataType(int val);
  int getDataType();
  void setCurrency(boolean val);
  boolean isCurrency();
  void setColumnName(String val);
  String getColumnName();
  void setCaption(String val);
  String getCaption();
  void setCalcType(int val);
  int getCalcType();
  void setBackground(Color val);
  Color getBackground();
  void setAlignment(int val);
  int getAlignment();
  void setAgg(AggDescriptor val);
  AggDescriptor getAgg();
}
