package com.borland.jbuilder.wizard.ejb;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * Draws each method of the page as a check box, checked when the method is to be exposed.
 */
class MethodListCellRenderer extends JCheckBox implements ListCellRenderer {
  private final EJBMethodsPage page;

  MethodListCellRenderer(EJBMethodsPage page) {
    this.page = page;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    setText(value == null ? "" : value.toString());
    boolean[] selected = EJBMethodsPage.getSelectedMethods(page);
    // A null array, or an index beyond it, draws the box unchecked instead of throwing.
    setSelected(selected != null && index >= 0 && index < selected.length && selected[index]);
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    setFont(list.getFont());
    setEnabled(list.isEnabled());
    setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : EJBMethodsPage.emptyBorder);
    // Needed for the focus border set above to show on a check box.
    setBorderPainted(true);
    // One component draws every cell, so each property is set on every call, or a cell would keep
    // the look of the one drawn before.
    return this;
  }
}
