package com.borland.jbuilder.dmm;

/**
 * A parameter row of a data module; its columns are the parameters of a query.
 */
public interface ParameterRowDesc extends Description {
  ColumnDesc[] getColumns();
  /**
   * Both types are int codes, stored as the new column's dataType and parameterType.
   */
  ColumnDesc addColumn(String columnName, int dataType, int parameterType);
}
