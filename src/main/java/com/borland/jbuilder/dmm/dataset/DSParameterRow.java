package com.borland.jbuilder.dmm.dataset;

import com.borland.dx.dataset.Column;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.dmm.ColumnDesc;
import com.borland.jbuilder.dmm.ParameterRowDesc;

/**
 * A parameter row of the module; each column is a parameter of the queries using the row.
 */
public final class DSParameterRow extends DSRow implements ParameterRowDesc {
  static final String PARAMETER_ROW_CLASS_NAME = "com.borland.dx.dataset.ParameterRow";

  DSParameterRow(DSDataModule module, CmtSubcomponent component) {
    super(module, component);
  }

  /**
   * Adds a Column field with the name and types and lists it in the row's columns.
   */
  public ColumnDesc addColumn(String columnName, int dataType, int parameterType) {
    // The column is added as a field of the module itself, not of the row.
    CmtSubcomponent sub = getOuterComponent().addSubcomponent(DSColumn.COLUMN_CLASS_NAME, null, 1);
    if (sub == null)
      throw new DSImplException(DSColumn.COLUMN_CLASS_NAME);
    try {
      setSubcomponentProperty(sub, "columnName", columnName);
      setSubcomponentProperty(sub, "dataType", new Integer(dataType));
      setSubcomponentProperty(sub, "parameterType", new Integer(parameterType));
    }
    catch (Exception ex) {
      // A veto or any other failure while setting the properties surfaces as a DSImplException.
      throw new DSImplException(ex);
    }
    Column live = (Column)sub.getLiveInstance();
    // When the field has no live Column, one is made from the same name and types and set as its
    // live instance.
    if (live == null) {
      live = new Column(columnName, columnName, dataType);
      live.setParameterType(parameterType);
      sub.setLiveInstance(live);
    }
    DSColumn column = new DSColumn(this, live);
    addColumn(column);
    // The change is reported only after the column is listed in the row.
    columnChanged();
    return column;
  }
}
