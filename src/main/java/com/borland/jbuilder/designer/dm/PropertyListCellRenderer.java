package com.borland.jbuilder.designer.dm;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows each property of the properties dialog as a check box, checked when it is displayed.
 */
class PropertyListCellRenderer extends JCheckBox implements ListCellRenderer {
  private final DmPropertiesDialog dialog;

  PropertyListCellRenderer(DmPropertiesDialog dialog) {
    this.dialog = dialog;
    setBorder(DmPropertiesDialog.emptyBorder);
    setBorderPainted(true);
  }

  /**
   * One check box draws every row, so text, check, colours and font are set on each call. With no
   * selections, or a row beyond them, the box shows unchecked.
   */
  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    setText(String.valueOf(value));
    boolean[] checked = DmPropertiesDialog.getSelections(dialog);
    setSelected(checked != null && index >= 0 && index < checked.length && checked[index]);
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    setFont(list.getFont());
    return this;
  }
}
