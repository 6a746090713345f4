package com.borland.jbuilder.wizard.idlappgen;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Draws each file of the overwrite dialog as a check box, checked when the file is to be
 * overwritten (the dialog's selected flag for its row).
 */
class ItemCellRenderer extends JCheckBox implements ListCellRenderer {
  private final DialogOverWrite dialog;

  /**
   * One renderer draws every row; it reads the dialog's flags afresh each time a row is painted.
   */
  ItemCellRenderer(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    setText(value == null ? "" : value.toString());
    boolean[] flags = dialog.selectedFlags;
    // A row with no matching flag, or painted before the flags exist, draws unchecked instead of
    // throwing.
    setSelected(flags != null && index >= 0 && index < flags.length && flags[index]);
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    setFont(list.getFont());
    setEnabled(list.isEnabled());
    setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : new EmptyBorder(1, 1, 1, 1));
    // A check box does not paint its border by default, so without this the focus border would not
    // show.
    setBorderPainted(true);
    return this;
  }
}
