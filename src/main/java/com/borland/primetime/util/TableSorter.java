package com.borland.primetime.util;

import java.util.Date;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model sorted by one column; a click on a column
 * header (addMouseListenerToHeaderInTable) sorts by that column, a second click reverses the
 * order. Row numbers of this model are "sorted" indexes, those of the wrapped model "unsorted"
 * ones.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {
  private TableModel model;
  /** indexes[sortedRow] is the unsorted row shown there. */
  private int[] indexes = new int[0];
  /**
   * -1 means no sort column; indexes then follow the wrapped model's order.
   */
  private int sortingColumn = -1;
  boolean ascending = true;
  /** When set, a header click does not keep the selected row selected. */
  boolean ignoreSelection;

  public TableSorter() {
  }

  public TableSorter(TableModel model) {
    setModel(model);
  }

  public TableModel getModel() {
    return model;
  }

  public void setModel(TableModel model) {
    // Stops listening to the old model, so its events no longer reorder this one.
    if (this.model != null)
      this.model.removeTableModelListener(this);
    this.model = model;
    model.addTableModelListener(this);
    // The new model's rows start in their own order.
    reallocateIndexes();
    fireTableStructureChanged();
  }

  /**
   * With true, sorting by a header click selects the top row instead of keeping the selection.
   */
  public void setSelectTopAfterSort(boolean selectTop) {
    ignoreSelection = selectTop;
  }

  /**
   * The column last sorted by, -1 if none.
   */
  public int lastColumnSorted() {
    return sortingColumn;
  }

  public boolean isAscending() {
    return ascending;
  }

  /**
   * The wrapped model's row shown at sorted row; a row outside the table is returned as it is.
   */
  public int getUnsortedRowIndex(int sortedRow) {
    checkModel();
    // Passes rows outside the table through, so -1 (no selection) stays -1.
    if (sortedRow < 0 || sortedRow >= indexes.length)
      return sortedRow;
    return indexes[sortedRow];
  }

  /**
   * The row where the wrapped model's row is shown, -1 if it is not.
   */
  public int getSortedRowIndex(int unsortedRow) {
    checkModel();
    // Linear search, one full pass per call for a row that is not shown.
    for (int i = 0; i < indexes.length; i++) {
      if (indexes[i] == unsortedRow)
        return i;
    }
    return -1;
  }

  public void sortByColumn(int column) {
    sortByColumn(column, true);
  }

  public void sortByColumn(int column, boolean ascending) {
    this.ascending = ascending;
    sortingColumn = column;
    sort();
    // An event built from the model alone tells the table that every row may have changed.
    fireTableChanged(new TableModelEvent(this));
  }

  private void sort() {
    checkModel();
    // A column outside the model leaves the order as it is.
    if (sortingColumn < 0 || sortingColumn >= model.getColumnCount())
      return;
    // The merge sort moves rows back and forth between the two arrays, so both must start with the
    // same contents. Rows that compare equal keep their current order, so sorting by one column
    // after another keeps the earlier order among ties.
    int[] from = indexes.clone();
    mergeSort(from, indexes, 0, indexes.length);
  }

  /**
   * Sorts again by the current column with a simple stable n squared sort.
   */
  public void n2sort() {
    checkModel();
    if (sortingColumn < 0 || sortingColumn >= model.getColumnCount())
      return;
    for (int i = 0; i < indexes.length; i++) {
      for (int j = i + 1; j < indexes.length; j++) {
        // Unlike sortByColumn, this fires no event; callers fire it themselves.
        if (compare(indexes[i], indexes[j]) > 0) {
          int tmp = indexes[i];
          indexes[i] = indexes[j];
          indexes[j] = tmp;
        }
      }
    }
  }

  private void mergeSort(int[] from, int[] to, int low, int high) {
    if (high - low < 2)
      return;
    int middle = (low + high) / 2;
    mergeSort(to, from, low, middle);
    mergeSort(to, from, middle, high);
    int p = low;
    int q = middle;
    for (int i = low; i < high; i++) {
      // Taking the left row on a tie keeps the sort stable.
      if (q >= high || (p < middle && compare(from[p], from[q]) <= 0))
        to[i] = from[p++];
      else
        to[i] = from[q++];
    }
  }

  /**
   * Compares two rows of the wrapped model by the sorting column; nulls sort first, then
   * numbers, dates, booleans and comparable values by their own order, anything else by text.
   */
  private int compare(int row1, int row2) {
    int result = compareValues(model.getValueAt(row1, sortingColumn), model.getValueAt(row2, sortingColumn));
    // Negating the result reverses everything, so nulls come last when sorting descending.
    return ascending ? result : -result;
  }

  private static int compareValues(Object o1, Object o2) {
    if (o1 == null)
      return o2 == null ? 0 : -1;
    if (o2 == null)
      return 1;
    if (o1 instanceof Number && o2 instanceof Number) {
      double d1 = ((Number) o1).doubleValue();
      double d2 = ((Number) o2).doubleValue();
      // Numbers compare by value across types, so Integer 10 sorts after Long 9, unlike their text
      // "10" and "9".
      return d1 < d2 ? -1 : d1 > d2 ? 1 : 0;
    }
    if (o1 instanceof Date && o2 instanceof Date) {
      long t1 = ((Date) o1).getTime();
      long t2 = ((Date) o2).getTime();
      return t1 < t2 ? -1 : t1 > t2 ? 1 : 0;
    }
    if (o1 instanceof Boolean && o2 instanceof Boolean) {
      boolean b1 = ((Boolean) o1).booleanValue();
      // false sorts before true.
      return b1 == ((Boolean) o2).booleanValue() ? 0 : b1 ? 1 : -1;
    }
    // Requiring the same class keeps compareTo from getting a value of a type it cannot compare;
    // mixed values fall to text.
    if (o1 instanceof Comparable && o1.getClass() == o2.getClass())
      return ((Comparable) o1).compareTo(o2);
    // Text compares by char code, so "B" sorts before "a".
    return o1.toString().compareTo(o2.toString());
  }

  private void reallocateIndexes() {
    int rowCount = model.getRowCount();
    indexes = new int[rowCount];
    for (int row = 0; row < rowCount; row++)
      indexes[row] = row;
  }

  private void checkModel() {
    // When the row count changed without an event, indexes go back to the wrapped model's order
    // and the sort is lost.
    if (model != null && indexes.length != model.getRowCount())
      reallocateIndexes();
  }

  /**
   * The wrapped model changed: its rows are sorted again by the last sorted column, if any.
   */
  public void tableChanged(TableModelEvent e) {
    // Starting from the wrapped model's order means ties follow that order after the sort.
    reallocateIndexes();
    if (sortingColumn >= 0)
      sort();
    // HEADER_ROW marks a change of columns, which needs a structure event so the table rebuilds
    // its columns.
    if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
      fireTableStructureChanged();
    else
      fireTableDataChanged();
  }

  /**
   * Sorts by a column when its header is clicked.
   */
  public void addMouseListenerToHeaderInTable(JTable table) {
    table.setColumnSelectionAllowed(false);
    table.getTableHeader().addMouseListener(new SortHeaderListener(this, table, this));
  }

  public int getRowCount() {
    // No model gives an empty table.
    return model == null ? 0 : model.getRowCount();
  }

  public int getColumnCount() {
    return model == null ? 0 : model.getColumnCount();
  }

  public String getColumnName(int column) {
    return model.getColumnName(column);
  }

  public Class getColumnClass(int column) {
    return model.getColumnClass(column);
  }

  public boolean isCellEditable(int row, int column) {
    return model.isCellEditable(getUnsortedRowIndex(row), column);
  }

  public Object getValueAt(int row, int column) {
    // Sorted rows of this model become rows of the wrapped model here, for reads, edits and writes
    // alike.
    return model.getValueAt(getUnsortedRowIndex(row), column);
  }

  public void setValueAt(Object value, int row, int column) {
    model.setValueAt(value, getUnsortedRowIndex(row), column);
  }
}
