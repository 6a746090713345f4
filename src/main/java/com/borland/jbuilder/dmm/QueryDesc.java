package com.borland.jbuilder.dmm;

/**
 * A query data set of a data module: its SQL, database, parameter row and master link.
 */
public interface QueryDesc extends StorageDataSetDesc {
  String getQueryString();
  void setQueryString(String queryString);
  DatabaseDesc getDatabase();
  void setDatabase(DatabaseDesc database);
  ParameterRowDesc getParameterRow();
  void setParameterRow(ParameterRowDesc parameterRow);
  /**
   * Whether the query runs as soon as the data set is opened.
   */
  boolean isExecuteOnOpen();
  void setExecuteOnOpen(boolean executeOnOpen);

  /**
   * Master link: the master data set and the columns that join it to this one. A null master means
   * the data set has no link.
   */
  Description getMasterDataSet();
  void setMasterDataSet(Description masterDataSet);
  String[] getMasterColumns();
  void setMasterColumns(String[] masterColumns);
  String[] getDetailColumns();
  void setDetailColumns(String[] detailColumns);
  boolean isFetchAsNeeded();
  void setFetchAsNeeded(boolean fetchAsNeeded);
  boolean isCascadeUpdates();
  void setCascadeUpdates(boolean cascadeUpdates);
  boolean isCascadeDeletes();
  void setCascadeDeletes(boolean cascadeDeletes);
}
