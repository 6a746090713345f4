package com.borland.jbuilder.runtime.ejb;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Shows each EJB jar of the page's list as a check box, checked when the jar is chosen to run.
 */
class EjbListCellRenderer extends JCheckBox implements ListCellRenderer {
  private final AppServerPropertyPage page;

  EjbListCellRenderer(AppServerPropertyPage page) {
    this.page = page;
  }

  /**
   * One component is returned for every cell, so every property it shows must be set again on each
   * call.
   */
  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    setText(value == null ? "" : value.toString());
    boolean[] selected = AppServerPropertyPage.getSelected(page);
    // A row is checked only when the page's array exists and covers it. A missing or short array
    // leaves the row unchecked.
    setSelected(selected != null && index >= 0 && index < selected.length && selected[index]);
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    setEnabled(list.isEnabled());
    setFont(list.getFont());
    // JCheckBox does not paint its border by default; without this the focus border would not
    // show.
    setBorderPainted(true);
    setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : AppServerPropertyPage.emptyBorder);
    return this;
  }
}
