package com.borland.jbuilder.wizard.entitymodeler;

import com.borland.dbtools.jdbcx.metadata.ColumnInfo;

/**
* A column of a table that is connected via a relationship with a column of another table.
* Can represent an auto-generated field that corresponds to a relationship (one-many) with a
* different table.
*/
public class RelationalColumnInfo extends ColumnInfo {

  /**
   * The table model this column belongs to; its table info is passed to the superclass.
   */
  private TableModel thisTableModel;
  private TableModel otherTableModel;
  /**
   * The related columns; null means this is not the many side, and the join and type methods will
   * then fail unless otherMany is true.
   */
  private ColumnInfo[] columns;
  private boolean otherMany;

  private static final int FIELD_NAME_KIND = 0;
  private static final int NATIVE_TYPE_KIND = 1;
  private static final int NULLABILITY_KIND = 2;

  /**
   * Joins one attribute of every related column with commas, e.g. field names "a" and "b" give
   * "a,b". On a one-many link there is no column to join, so catalog entry 72 is returned, or
   * entry 78 for nullability.
   */
  private String joinColumnAttributes(int kind) {
    String join;
    if (isOtherMany()) {
      // one-many
      if (kind == NULLABILITY_KIND)
        join = MessageCatalog.getString(78);
      else
        join = MessageCatalog.getString(72);
    } else {
      join = "";
      for (int i = 0; i < columns.length; i++) {
        if (i > 0) {
          join += ",";
        }
        switch (kind) {
          case FIELD_NAME_KIND:
            join += columns[i].getFieldName();
            break;
          case NATIVE_TYPE_KIND:
            join += columns[i].getNativeType();
            break;
          case NULLABILITY_KIND:
            join += columns[i].getNullabilityAsSql();
            break;
          default:
            break;
        }
      }
    }
    return join;
  }

  /** Returns the other table model in this relationship. */
  public TableModel getOtherTableModel() {
    return otherTableModel;
  }

  /** Returns the table model corresponding to this column's table. */
  public TableModel getThisTableModel() {
    return thisTableModel;
  }


  /**
  * Returns true if this column has related columns.
  */
  public boolean isManySideOfRelation() {
    return columns != null;
  }

  /**
  * @return the <tt>ejb-linkage</tt> format for the field.
  */
  public String getEjbFindBy() {
    // On a one-many link a finder name is added, e.g. bean "Order" seen from "Customer" gives
    // "ejb/Order.findByCustomer".
    String ejbLink = "ejb/" + otherTableModel.getBeanName();
    if (isOtherMany()) {
      ejbLink += ".findBy" + thisTableModel.getRemoteClassNoPackage();
    }
    return ejbLink;
  }

  /**
  * Returns the field's name.
  *
  */
  public String getEntityFieldName() {
    String fieldName = otherTableModel.getRemoteClassNoPackage();
    // Lower-cases the first letter and adds "s" for a one-many link, e.g. "Order" becomes
    // "orders"; an empty class name would throw here.
    fieldName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1);
    if (isOtherMany()) {
      // one-many
      fieldName += "s";
    }
    return fieldName;
  }

  /**
  * @return whether any of the columns is part of the primary key.
  */
  public boolean isPartOfPrimaryKey() {
    if (columns == null)
      return false;
    for (int i = 0; i < columns.length; i++) {
      if (columns[i].isPartOfPrimaryKey()) {
        return true;
      }
    }
    return false;

  }

  /** Returns a string of all the native type and nullabilities of this column's columns. */
  public String getNativeTypeAndNullability() {
    // The single-valued side lists each column as a type and nullability pair; the one-many side
    // falls back to the joined placeholder text.
    if (!isOtherMany()) {
      String nativeType = "";
      for (int i = 0; i < columns.length; i++) {
        if (i > 0) {
          nativeType += ", ";
        }
        // Pairs are separated by ", ", e.g. "INTEGER NOT NULL, VARCHAR NULL".
        nativeType += columns[i].getNativeType() + " " + columns[i].getNullabilityAsSql();
      }
      return nativeType;
    }

    // Here both calls return catalog entries 72 and 78, joined by a space.
    return getNativeType() + " " + getNullabilityAsSql();
  }

  public String getFieldType() {
    String fieldType;
    if (isOtherMany()) {
      // one to many
      fieldType = "java.util.Collection";
    } else {
      fieldType = otherTableModel.getRemoteClassName();
    }
    return fieldType;
  }

  public String getNullabilityAsSql() {
    return joinColumnAttributes(NULLABILITY_KIND);
  }

  public String getNativeType() {
    return joinColumnAttributes(NATIVE_TYPE_KIND);
  }

  public String getFieldName() {
    return joinColumnAttributes(FIELD_NAME_KIND);
  }

  /** Returns true if the other table is on the many side of the relationship. */
  public boolean isOtherMany() {
    return otherMany;
  }

  /** Returns the column's columns. */
  public ColumnInfo[] getColumns() {
    return columns;
  }

  /**
  * Constructor.
  * @param thisTableModel the table model that this column is part of.
  * @param otherTableModel the table model that this column is related to.
  * @param columns the table model's columns that are related to this column. If there is only one column,
  * the arrays will have only one element in it. There will be more than one element, if there is a composite
  * primary key.
  * @param otherMany true if the other table is on the many side of the relationship.
  */
  public RelationalColumnInfo(TableModel thisTableModel, TableModel otherTableModel, ColumnInfo[] columns, boolean otherMany) {
    // The superclass is built from this table's table info, not from the related table.
    super(thisTableModel.getTableInfo());

    this.thisTableModel = thisTableModel;
    this.otherTableModel = otherTableModel;
    this.columns = columns;
    this.otherMany = otherMany;
  }
}
