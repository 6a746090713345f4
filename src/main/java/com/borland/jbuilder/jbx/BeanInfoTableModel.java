package com.borland.jbuilder.jbx;

import javax.swing.table.DefaultTableModel;

/**
 * The table of the bean's properties: name, type, getter, setter and binding. An enterprise
 * bean's properties have no binding to edit.
 */
class BeanInfoTableModel extends DefaultTableModel {

  private EjbGeneratorContext context;

  BeanInfoTableModel(EjbGeneratorContext context, int rowCount, int columnCount) {
    super(rowCount, columnCount);
    this.context = context;
  }

  public Class getColumnClass(int column) {
    // Columns 2 and 3, the getter and setter, hold Booleans; every other column holds text.
    return (column == 2 || column == 3) ? Boolean.class : String.class;
  }

  public boolean isCellEditable(int row, int column) {
    // Only column 4, the binding, is locked, and only for an enterprise bean.
    return column != 4 || !context.isEnterpriseBean();
  }
}
