package com.borland.jbuilder.dmm;

/**
 * A data set of a data module, with its columns.
 */
public interface StorageDataSetDesc extends Description {
  /**
   * One description for each column of the data set.
   */
  ColumnDesc[] getColumns();
}
