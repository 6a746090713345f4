package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.util.Vector;

/**
 * One side of a master-detail link: a query, with the tables it reads and the columns it selects.
 */
public interface RelationshipItem {

  /** The tables of the item, as TableInfo */
  Vector getTableInfoList();

  /** The selected columns of the item, as ColumnInfo */
  Vector getSelectedColumnInfoList();

  /** The names of the item's tables; qualified gives a readable list, else one identifier */
  String getTableNamesAsString(boolean qualified);

  /**
   * Getter and setter for the relationship info that this item carries.
   */
  RelationshipInfo getRelationshipInfo();

  void setRelationshipInfo(RelationshipInfo relationshipInfo);
}
