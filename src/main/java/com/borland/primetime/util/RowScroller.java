/*
 * A Runnable, posted to the event queue, that selects one table row and scrolls the table so that
 * row's cell is visible.
 */
package com.borland.primetime.util;

import java.awt.Rectangle;

import javax.swing.JTable;

class RowScroller implements Runnable {
  JTable table;
  int row;

  public void run() {
    table.setRowSelectionInterval(row, row);
    Rectangle cellR = table.getCellRect(row, row, false);
    table.scrollRectToVisible(cellR);
  }

  RowScroller(TableSorter sorter, JTable table, int row) {
    this.table = table;
    this.row = row;
  }
}
