package com.borland.jbuilder.jbx;

import javax.swing.table.DefaultTableModel;

/**
 * The BeanInfo table of the properties: name, exposed, display name, description and property
 * editor. The name is changed on the properties page only.
 */
class PropertyTableModel extends DefaultTableModel {

  PropertyTableModel(int rowCount, int columnCount) {
    super(rowCount, columnCount);
  }

  public Class getColumnClass(int column) {
    // Returning Boolean for column 1 makes JTable draw the exposed flag as a check box.
    return column == 1 ? Boolean.class : String.class;
  }

  public boolean isCellEditable(int row, int column) {
    // Column 0 holds the name.
    return column != 0;
  }
}
