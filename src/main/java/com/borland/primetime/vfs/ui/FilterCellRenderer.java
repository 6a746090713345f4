/*
 * Swaps a UrlFilter for its description before delegating, so the combo box shows readable text.
 * Any other value, including plain strings, passes through unchanged to the default list renderer.
 */
package com.borland.primetime.vfs.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows UrlFilter objects by their description.
 */
class FilterCellRenderer extends DefaultListCellRenderer {
  public Component getListCellRendererComponent(JList list, Object value,
                                                int index, boolean isSelected,
                                                boolean cellHasFocus) {
    // Only the displayed value changes; the combo model still holds the filter object.
    if (value instanceof UrlFilter) {
      value = ( (UrlFilter) value).getDescription();
    }
    return super.getListCellRendererComponent(list, value, index, isSelected,
                                              cellHasFocus);
  }
}
