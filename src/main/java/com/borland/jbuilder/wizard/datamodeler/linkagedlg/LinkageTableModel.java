package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import javax.swing.table.AbstractTableModel;

/**
 * Вот это и есть та модель таблицы, у который мы отбираем введенные строки.
 */ 
class LinkageTableModel
    extends AbstractTableModel {
  /**
   * The cell data and column names live in the panel's arrays and are read live on every call, not
   * copied.
   */
  private final LinkageGridPanel panel;

  LinkageTableModel(LinkageGridPanel panel) {
    this.panel = panel;
  }
  
  /**
   * Сохраняется значение в ячейку, если оно не null.
   */
  public void setValueAt(Object newValue, int row, int column) {
    // A null value is dropped and the previous cell content is kept.
    if (newValue != null) {
      panel.pairRows[row][column] = newValue;
    }
  }

  /**
   * Ячейка доступна для ввода, только если все предыдущие ячейки заполнены.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    // Cell (0,0) is always editable. Otherwise every cell before this one in row-major order must
    // be non-blank, checking only columns 0 and 1, so the table is filled strictly in order. Cells
    // are cast to String, so every cell must hold a non-null String.
    int firstIndex = 0;
    int lastIndex = rowIndex;
    //Первая ячейка всегда доступна для ввода.
    if (rowIndex == 0 && columnIndex == 0) {
      return true;
    } else {
      if (columnIndex > 0) {
        lastIndex = rowIndex;
      } else {
        lastIndex = rowIndex - 1;
      }
      if (columnIndex > 0) {
        firstIndex = 0;
      } else {
        firstIndex = 1;
      }
      // Walks backwards from the cell just before this one. After the first row visited,
      // firstIndex is reset to 1 so that both columns of each earlier row are checked.
      for (int row = lastIndex; row > -1; row--) {
        for (int column = firstIndex; column > -1; column--) {
          String emptyValue = (String) panel.pairRows[row][column];
          if (emptyValue.trim().equals("")) {
            return false;
          }
        }
        firstIndex = 1;
      }
    }
    return true;
  }
  /**
   * Возвращает класс значения из первой строки заданного столбца.
   */
  public Class getColumnClass(int columnIndex) {
    // Row 0 must exist and hold a non-null value; an empty table would fail here.
    return this.getValueAt(0, columnIndex).getClass();
  }
  
  /**
   * Возвращает имя таблицы заданного идекса.
   */
  public String getColumnName(int columnIndex) {
    return panel.tableNames[columnIndex];
  }
  
  /**
   * Возвращает значение в каждой ячейке.
   */
  public Object getValueAt(int rowIndex, int columnIndex) {
    return panel.pairRows[rowIndex][columnIndex];
  }
  
  /**
   * Возвращает количество строк.
   */
  public int getRowCount() {
    return panel.pairRows.length;
  }
  
  /**
   * Возвращает количество столбцов.
   */
  public int getColumnCount() {
    return panel.tableNames.length;
  }
}
