package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.DesignerViewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of one inspector page: one property (or event) state per row, the name in the first
 * column and the value in the second; both cells hold the state itself, which the renderers and
 * editors read. States above the display level (expert at 0, hidden below 2) are left out.
 */
public class PropertyStateTableModel extends AbstractTableModel {
  static final String[] columnNames = {ActionTextResources.getString(11),
                                       ActionTextResources.getString(14)};

  DesignerViewer context;
  CmtPropertyState[] states;
  boolean hasHeaders;

  public PropertyStateTableModel(DesignerViewer context, CmtPropertyState[] all, boolean sorting,
                                 boolean headers, int displayLevel) {
    this.context = context;
    this.hasHeaders = headers;
    ArrayList list = new ArrayList();
    for (int i = 0; all != null && i < all.length; i++) {
      if (all[i] == null)
        continue;
      CmtProperty p = all[i].getProperty();
      // Hidden states show only at level 2 and above, expert ones at 1 and above. A state without
      // a property is always kept.
      if (p != null && (p.isHidden() && displayLevel < 2 || p.isExpert() && displayLevel < 1))
        continue;
      list.add(all[i]);
    }
    states = (CmtPropertyState[])list.toArray(new CmtPropertyState[list.size()]);
    // By name, ignoring case; a missing name sorts as the empty string, ahead of the rest.
    if (sorting)
      Arrays.sort(states, new Comparator() {
        public int compare(Object a, Object b) {
          return nameOf((CmtPropertyState)a).compareToIgnoreCase(nameOf((CmtPropertyState)b));
        }
      });
  }

  static String nameOf(CmtPropertyState state) {
    CmtProperty p = state.getProperty();
    String name = p != null ? p.getName() : null;
    return name != null ? name : "";
  }

  public CmtPropertyState getState(int row) {
    // A row out of range, such as -1, gives null.
    return row >= 0 && row < states.length ? states[row] : null;
  }

  public int getRowCount() {
    return states.length;
  }

  public int getColumnCount() {
    return 2;
  }

  public String getColumnName(int column) {
    // Without headers every column name is empty.
    return hasHeaders ? columnNames[column] : "";
  }

  public Object getValueAt(int row, int column) {
    // Both columns hold the state; the renderers pick the name or the value.
    return states[row];
  }

  /** Only values are edited, and not those of read-only states or without a context. */
  public boolean isCellEditable(int row, int column) {
    // Only the value column, and never once the context is gone.
    return column == 1 && context != null && !states[row].isReadOnly() &&
        !context.getComponentSource().isReadOnly();
  }

  /** The editors set the state themselves; this only tells the table to repaint the row. */
  public void setValueAt(Object value, int row, int column) {
    // The value is ignored.
    fireTableRowsUpdated(row, row);
  }

  public void release() {
    // Empty instead of null, so row count and lookups still work after release.
    states = new CmtPropertyState[0];
    context = null;
  }
}
