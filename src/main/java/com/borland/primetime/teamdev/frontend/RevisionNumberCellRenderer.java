package com.borland.primetime.teamdev.frontend;

import com.borland.primetime.teamdev.vcs.AbstractRevisionNumber;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a revision number cell as its revision string; other values (such as the sample
 * strings used to size the column) as their text.
 */
public class RevisionNumberCellRenderer extends DefaultTableCellRenderer {

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column) {
    // Only the value is swapped. Selection colours, the focus border and the rest come from the
    // default renderer as usual.
    if (value instanceof AbstractRevisionNumber)
      value = ((AbstractRevisionNumber) value).getRevisionString();
    return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
  }
}
