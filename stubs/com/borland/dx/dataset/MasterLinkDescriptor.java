// Stands in for the maker's com.borland.dx.dataset.MasterLinkDescriptor (library not available):
// links a detail data set to the current row of a master through pairs of columns.
package com.borland.dx.dataset;

import java.io.Serializable;

public class MasterLinkDescriptor implements Serializable {
  DataSet masterDataSet;
  String[] masterLinkColumns;
  String[] detailLinkColumns;
  boolean fetchAsNeeded;
  boolean cascadeUpdates;
  boolean cascadeDeletes;

  public MasterLinkDescriptor(DataSet masterDataSet, String[] masterLinkColumns, String[] detailLinkColumns) {
    this(masterDataSet, masterLinkColumns, detailLinkColumns, false, false, false);
  }

  public MasterLinkDescriptor(DataSet masterDataSet, String[] masterLinkColumns, String[] detailLinkColumns,
                              boolean fetchAsNeeded, boolean cascadeUpdates, boolean cascadeDeletes) {
    this.masterDataSet = masterDataSet;
    this.masterLinkColumns = masterLinkColumns;
    this.detailLinkColumns = detailLinkColumns;
    this.fetchAsNeeded = fetchAsNeeded;
    this.cascadeUpdates = cascadeUpdates;
    this.cascadeDeletes = cascadeDeletes;
  }

  public DataSet getMasterDataSet() { return masterDataSet; }
  public String[] getMasterLinkColumns() { return masterLinkColumns; }
  public String[] getDetailLinkColumns() { return detailLinkColumns; }
  public boolean isFetchAsNeeded() { return fetchAsNeeded; }
  public boolean isCascadeUpdates() { return cascadeUpdates; }
  public boolean isCascadeDeletes() { return cascadeDeletes; }
}
