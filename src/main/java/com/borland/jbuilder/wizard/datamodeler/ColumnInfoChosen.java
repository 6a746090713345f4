/*
 * Mutable holder for one ColumnInfo, null until setColumnInfo is called. Its toString gives
 * Object's class-and-hash text, not anything from the column.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;

/**
 * Holds a ColumnInfo object.
 */

public class ColumnInfoChosen
{
  ColumnInfo columnInfo = null;

  public ColumnInfoChosen ()
  {
  }
  
  public String toString () {
    return super.toString();
  }

  ColumnInfo getColumnInfo()
  {
    return columnInfo;
  }
  
  void setColumnInfo(ColumnInfo columnInfo)
  {
    this.columnInfo = columnInfo;
  }
}
