package com.borland.jbuilder.wizard.entitymodeler;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/*
 * Table cell renderer that makes text look "inactive".
 */
class InactiveTextCellRenderer extends DefaultTableCellRenderer {

  /**
   * Overridden to make foreground text color of rendered component "inactive"
   */
  public Component getTableCellRendererComponent(
      JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {
    // The superclass sets the text, selection colors and font; only the foreground is changed
    // afterwards.
    Component c =
        super.getTableCellRendererComponent(table, value,
                                            isSelected, hasFocus, row, column);
    // The foreground comes from the look-and-feel key "textInactiveText", so it follows the
    // current theme even for selected rows.
    c.setForeground(UIManager.getColor("textInactiveText"));
    return c;
  }
}
