package com.borland.jbuilder.jbx;

import javax.swing.table.DefaultTableModel;

/**
 * A table of strings whose every cell can be edited.
 */
class EditableStringTableModelB extends DefaultTableModel {

  EditableStringTableModelB(int rowCount, int columnCount) {
    super(rowCount, columnCount);
  }

  public Class getColumnClass(int column) {
    return String.class;
  }

  public boolean isCellEditable(int row, int column) {
    return true;
  }
}
