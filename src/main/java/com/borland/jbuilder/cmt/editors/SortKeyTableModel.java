package com.borland.jbuilder.cmt.editors;

import javax.swing.table.DefaultTableModel;

/**
 * The sort keys: a key name and its descending flag per row; only the flag is edited in place.
 */
class SortKeyTableModel extends DefaultTableModel {
  SortDescriptorChooserPanel chooser;

  public Class getColumnClass(int column) {
    // Declaring column 1 as Boolean makes the table show and edit it as a check box.
    return column == 1 ? Boolean.class : String.class;
  }

  public boolean isCellEditable(int row, int column) {
    // Key names are read-only; only the descending flag can be edited.
    return column == 1;
  }

  SortKeyTableModel(SortDescriptorChooserPanel chooser, Object[] columnNames, int rowCount) {
    super(columnNames, rowCount);
    this.chooser = chooser;
  }
}
