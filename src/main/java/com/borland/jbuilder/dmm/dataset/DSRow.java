package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.dmm.ColumnDesc;

import java.util.ArrayList;

/**
 * A row component of the module (a data set or a parameter row) and its columns. The columns are
 * read from the live row; a column changed in the designer becomes a Column field of the module
 * and is listed in the row's columns property.
 */
public abstract class DSRow extends DSDescription {
  /**
   * Null until getColumns first runs, then filled from the live row. Every method here calls
   * getColumns before touching the list, so it is never read while null.
   */
  ArrayList columns;

  DSRow(DSDataModule module, CmtSubcomponent component) {
    super(module, component);
  }

  /** The columns of the live row. */
  Column[] getLiveColumns() {
    Object live = getLiveInstance();
    if (live instanceof ReadRow)
      return ((ReadRow)live).getColumns();
    return new Column[0];
  }

  public ColumnDesc[] getColumns() {
    if (columns == null) {
      columns = new ArrayList();
      Column[] live = getLiveColumns();
      for (int i = 0; i < live.length; i++)
        columns.add(new DSColumn(this, live[i]));
    }
    // Returns a new array each call, so a caller changing it leaves the list untouched.
    return (ColumnDesc[])columns.toArray(new ColumnDesc[columns.size()]);
  }

  void addColumn(DSColumn column) {
    // Builds the list from the live row first, so an added column goes after the live ones.
    getColumns();
    columns.add(column);
  }

  /** Writes the row's columns property: the attached columns in order. */
  void columnChanged() {
    getColumns();
    ArrayList names = new ArrayList();
    for (int i = 0; i < columns.size(); i++) {
      CmtSubcomponent s = ((DSColumn)columns.get(i)).getSubcomponent();
      if (s != null)
        names.add(s.getName());
    }
    // When the component keeps no state for the columns property, nothing is written or removed.
    if (component.getPropertyState("columns") == null)
      return;
    if (names.size() == 0) {
      component.removePropertySetting("columns");
      return;
    }
    // Two attached columns named a and b give "new Column[] {a, b}".
    StringBuffer sb = new StringBuffer("new Column[] {");
    for (int i = 0; i < names.size(); i++) {
      if (i > 0)
        sb.append(", ");
      sb.append(names.get(i));
    }
    sb.append('}');
    component.addImport(DSColumn.COLUMN_CLASS_NAME);
    storePropertySource("columns", sb.toString());
  }

  /** Removes the Column fields of the attached columns (the row itself is removed by the module). */
  void removeColumns() {
    getColumns();
    for (int i = 0; i < columns.size(); i++) {
      DSColumn c = (DSColumn)columns.get(i);
      if (c.getSubcomponent() != null)
        getOuterComponent().removeSubcomponent(c.getSubcomponent());
    }
    // The list stays non-null and empty afterwards, so later getColumns calls do not read the live
    // row again.
    columns.clear();
  }
}
