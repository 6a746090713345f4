/*
 * Handles single clicks on a table header. It sorts by the clicked model column, flips the
 * direction when that column was the last one sorted, and keeps the selected row selected after
 * the reorder.
 */
package com.borland.primetime.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

class SortHeaderListener extends MouseAdapter {
  private final TableSorter sorter;
  JTable table;
  TableSorter sorterCopy;

  public void mouseClicked(MouseEvent evt) {
    TableColumnModel columnModel = table.getColumnModel();
    int vc = columnModel.getColumnIndexAtX(evt.getX());
    int col = table.convertColumnIndexToModel(vc);

    if (evt.getClickCount() == 1 && col != -1) {
      int row = -1, srow = 0;
      if (!sorter.ignoreSelection) {
        srow = table.getSelectedRow();
        // The selection is saved as a model row index, because view indices change with the sort.
        if (srow >= 0) {
          row = sorter.getUnsortedRowIndex(srow);
        }
      }

      if (sorter.lastColumnSorted() == col)
        sorter.ascending = !sorter.ascending;

      // The sort runs through the sorter given as parent, using the direction stored on sorter.
      sorterCopy.sortByColumn(col, sorter.ascending);

      if (row >= 0) {
        // For example, if view row 3 shows model row 7, the selection moves to whatever view row
        // model row 7 lands on. Selecting and scrolling are deferred with invokeLater.
        srow = sorter.getSortedRowIndex(row);
        SwingUtilities.invokeLater(new RowScroller(sorter, table, srow));
      } else if (sorter.ignoreSelection && table.getRowCount() > 0) {
        // setSelectTopAfterSort(true) asks for the top row to be selected.
        SwingUtilities.invokeLater(new RowScroller(sorter, table, 0));
      } else {
        // With no selection, the view moves to the first row without selecting it.
        srow = 0;
        table.scrollRectToVisible(table.getCellRect(srow, 0, true));
      }
    }
  }

  SortHeaderListener(TableSorter sorter, JTable table, TableSorter parent) {
    this.sorter = sorter;
    this.table = table;
    this.sorterCopy = parent;
  }
}
