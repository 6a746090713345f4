/*
 * Read-only table model over an applet's getParameterInfo rows, shown in three fixed columns whose
 * headings come from resource strings.
 */
package com.borland.jbuilder.runtime.applet;

import javax.swing.table.AbstractTableModel;

class ParameterTableModel extends AbstractTableModel {
  private final String[][] parameters;

  public Object getValueAt(int row, int col) {
    // A row shorter than three entries, or a row past the array, shows a resource string in that
    // cell instead of throwing.
    if (row >= parameters.length || col >= parameters[row].length)
      return ResourceStrings.getString(8);
    return parameters[row][col];
  }

  public int getColumnCount() {
    return 3;
  }

  public int getRowCount() {
    return parameters.length;
  }

  public String getColumnName(int index) {
    switch (index) {
      case 0:
        return ResourceStrings.getString(18);
      case 1:
        return ResourceStrings.getString(30);
      case 2:
        return ResourceStrings.getString(7);
    }
    return null;
  }

  ParameterTableModel(String[][] params) {
    parameters = params;
  }
}
