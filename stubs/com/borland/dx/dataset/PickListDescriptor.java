// Stands in for the maker's com.borland.dx.dataset.PickListDescriptor (library not available):
// the data set and columns a column's values are picked from.
package com.borland.dx.dataset;

import java.io.Serializable;

public class PickListDescriptor implements Serializable {
  DataSet pickListDataSet;
  String[] pickListColumns;
  String[] pickListDisplayColumns;
  String[] destinationColumns;
  boolean enforceIntegrity;

  public PickListDescriptor(DataSet pickListDataSet, String[] pickListColumns, String[] pickListDisplayColumns,
                            String[] destinationColumns, boolean enforceIntegrity) {
    this.pickListDataSet = pickListDataSet;
    this.pickListColumns = pickListColumns;
    this.pickListDisplayColumns = pickListDisplayColumns;
    this.destinationColumns = destinationColumns;
    this.enforceIntegrity = enforceIntegrity;
  }

  public DataSet getPickListDataSet() { return pickListDataSet; }
  public String[] getPickListColumns() { return pickListColumns; }
  public String[] getPickListDisplayColumns() { return pickListDisplayColumns; }
  public String[] getDestinationColumns() { return destinationColumns; }
  public boolean isEnforceIntegrity() { return enforceIntegrity; }
}
