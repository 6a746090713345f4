// Stands in for the maker's com.borland.dbswing.JdbTable (library not available):
// a JTable that shows the visible columns (by caption) and rows of a DataSet; selecting a row
// moves the data set's cursor there, and an edited cell is written to the data set and posted.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

public class JdbTable extends JTable {
  DataSet dataSet;
  DataSetTableModel dataModel = new DataSetTableModel();
  boolean syncing;

  /** The table model over the data set's visible columns. */
  class DataSetTableModel extends AbstractTableModel implements ChangeListener {
    Column[] columns = new Column[0];
    int rows;

    void refresh() {
      Vector visible = new Vector();
      Column[] all = dataSet != null ? dataSet.getColumns() : new Column[0];
      for (int i = 0; i < all.length; i++) {
        if (all[i].getVisible() != 0 && !all[i].isHidden()) {
          visible.addElement(all[i]);
        }
      }
      Column[] next = new Column[visible.size()];
      visible.copyInto(next);
      int nextRows = dataSet != null && dataSet.isOpen() ? dataSet.getRowCount() : 0;
      if (!java.util.Arrays.equals(next, columns)) {
        columns = next;
        rows = nextRows;
        fireTableStructureChanged();
      }
      else if (nextRows != rows) {
        rows = nextRows;
        fireTableDataChanged();
      }
    }

    public int getRowCount() { return rows; }
    public int getColumnCount() { return columns.length; }
    public String getColumnName(int column) { return columns[column].getCaption(); }
    public Class getColumnClass(int column) { return columns[column].getJavaClass(); }

    public Object getValueAt(int row, int column) {
      return dataSet.getObjectAt(row, columns[column].getOrdinal());
    }

    public boolean isCellEditable(int row, int column) {
      return columns[column].isEditable() && !columns[column].isReadOnly();
    }

    public void setValueAt(Object value, int row, int column) {
      if (dataSet.goToRow(row)) {
        dataSet.setObject(columns[column].getOrdinal(), value);
        dataSet.post();
      }
    }

    public void stateChanged(ChangeEvent e) {
      refresh();
      repaint();
      selectCurrentRow();
    }
  }

  public JdbTable() {
    setModel(dataModel);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        int row = getSelectedRow();
        if (!syncing && !e.getValueIsAdjusting() && dataSet != null && row >= 0 && row != dataSet.getRow()) {
          syncing = true;
          try {
            dataSet.goToRow(row);
          }
          finally {
            syncing = false;
          }
        }
      }
    });
  }

  public JdbTable(DataSet dataSet) {
    this();
    setDataSet(dataSet);
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  public void setDataSet(DataSet dataSet) {
    if (this.dataSet != null) {
      this.dataSet.removeChangeListener(dataModel);
    }
    this.dataSet = dataSet;
    if (dataSet != null) {
      dataSet.addChangeListener(dataModel);
      if (!dataSet.isOpen() && dataSet.getStorageDataSet() != null) {
        try {
          dataSet.open();
        }
        catch (RuntimeException ex) {
          DBExceptionHandler.handleException(dataSet, ex);
        }
      }
    }
    dataModel.refresh();
    selectCurrentRow();
  }

  void selectCurrentRow() {
    if (syncing || dataSet == null || !dataSet.isOpen()) {
      return;
    }
    int row = dataSet.getRow();
    if (row >= 0 && row < getRowCount() && row != getSelectedRow()) {
      syncing = true;
      try {
        getSelectionModel().setSelectionInterval(row, row);
      }
      finally {
        syncing = false;
      }
    }
  }
}
