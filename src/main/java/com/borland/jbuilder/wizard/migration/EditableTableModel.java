/*
 * Table model in which every cell is editable and every column reports String, so each cell edits
 * as plain text.
 */
package com.borland.jbuilder.wizard.migration;

import javax.swing.table.DefaultTableModel;

class EditableTableModel extends DefaultTableModel {
  EditableTableModel(int rowCount, int columnCount) {
    super(rowCount, columnCount);
  }

  public boolean isCellEditable(int row, int column) {
    return true;
  }

  public Class getColumnClass(int columnIndex) {
    return String.class;
  }
}
