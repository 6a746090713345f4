package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.teamdev.vcs.VCSFileInfo;
import com.borland.primetime.teamdev.vcs.VCSFileStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The changed files of the project, one VCSFileInfo a row. Columns: 0 the commit flag (the only
 * editable cell), 1 the status, 2 the file name, 3 its directory.
 */
public class VCSProjectBrowserTableModel extends AbstractTableModel {

  private List elements = new ArrayList();

  private static final String[] columnNames = {
    " ", Messages.lookupString(86), Messages.lookupString(32), Messages.lookupString(61)
  };

  public void setElements(List list) {
    // The list is copied, so later changes to the caller's list do not reach the table, and sort
    // reorders only this copy.
    elements = new ArrayList(list);
    fireTableDataChanged();
  }

  /**
   * This returns the model's own list. Changes made through it fire no table events.
   */
  public List getElements() {
    return elements;
  }

  public VCSFileInfo getElementAt(int row) {
    return (VCSFileInfo) elements.get(row);
  }

  /**
   * Sorts the rows by a model column; see FileInfoComparator for the order of each column.
   */
  public void sort(int column, boolean ascending) {
    Collections.sort(elements, new FileInfoComparator(this, column, !ascending));
    fireTableDataChanged();
  }

  public int getRowCount() {
    return elements.size();
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public String getColumnName(int column) {
    return columnNames[column];
  }

  public Class getColumnClass(int column) {
    switch (column) {
      // A Boolean column class makes the table show and edit the cell as a check box.
      case 0: return Boolean.class;
      case 1: return VCSFileStatus.class;
      default: return String.class;
    }
  }

  public boolean isCellEditable(int row, int column) {
    return column == 0;
  }

  public Object getValueAt(int row, int column) {
    VCSFileInfo info = getElementAt(row);
    switch (column) {
      case 0: return info.isCommitChanges() ? Boolean.TRUE : Boolean.FALSE;
      case 1: return info.getStatus();
      case 2: return info.getName();
      case 3: return info.getFile().getParent();
      default: return "";
    }
  }

  public void setValueAt(Object value, int row, int column) {
    if (column == 0) {
      // The value is cast to Boolean, which the Boolean column class of column 0 provides.
      getElementAt(row).setCommitChanges(((Boolean) value).booleanValue());
      fireTableCellUpdated(row, column);
    }
  }
}
