// Stands in for the maker's com.borland.dx.dataset.AggDescriptor (library not available):
// an aggregate (group columns, the column aggregated and the operator class) of a column.
package com.borland.dx.dataset;

import java.io.Serializable;

public class AggDescriptor implements Serializable {
  String[] groupColumns;
  String aggColumn;
  Object aggOperator;

  public AggDescriptor(String[] groupColumns, String aggColumn, Object aggOperator) {
    this.groupColumns = groupColumns;
    this.aggColumn = aggColumn;
    this.aggOperator = aggOperator;
  }

  public String[] getGroupColumns() { return groupColumns; }
  public String getAggColumn() { return aggColumn; }
  public Object getAggOperator() { return aggOperator; }
}
