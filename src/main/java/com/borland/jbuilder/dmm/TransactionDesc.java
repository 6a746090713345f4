package com.borland.jbuilder.dmm;

/**
 * A transaction group: the data sets resolved together.
 */
public interface TransactionDesc extends Description {
  /**
   * The data sets whose changes are resolved together in this group.
   */
  StorageDataSetDesc[] getDataSets();
}
