package com.borland.primetime.insight.template;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Drops the focus state so cells never paint a focus border.
 */
class UnfocusedCellRenderer extends DefaultTableCellRenderer {

  /**
   *  Return a standard renderer with focus set to false (so the
   *  look-and-feel will not paint a focus rect around the
   *  cell).
   */
  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus,
                                                 int row,
                                                 int column) {
    return super.getTableCellRendererComponent(table,
                                               value,
                                               isSelected,
                                               false,
                                               row,
                                               column);
  }

}
