/*
 * Table model whose cells are never editable and whose every column reports String, so one String
 * renderer draws all cells.
 */
package com.borland.primetime.insight.template;

import javax.swing.table.DefaultTableModel;

class TemplateTableModel extends DefaultTableModel {

  TemplateTableModel(int rowCount, int colCount) {
    super(rowCount, colCount);
  }

  public boolean isCellEditable(int row, int col) {
    return false;
  }

  public Class getColumnClass(int column) {
    // Shares the lazily loaded String class cached in TemplatePropertyPage.
    return (TemplatePropertyPage.stringClass == null ? TemplatePropertyPage.stringClass = TemplatePropertyPage.
            classForName("java.lang.String") : TemplatePropertyPage.stringClass);
  }

}
