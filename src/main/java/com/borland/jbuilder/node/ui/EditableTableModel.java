/*
 * A table model in which every cell can be edited and each column reports String as its type; the
 * JavaDoc header table on the general project page uses it.
 */
package com.borland.jbuilder.node.ui;

import javax.swing.table.DefaultTableModel;

class EditableTableModel
          extends DefaultTableModel
{

  EditableTableModel(int rowCount, int columnCount) {
    super(rowCount, columnCount);
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return true;
  }

  @Override
  public Class getColumnClass(int column) {
    return String.class;
  }
}
