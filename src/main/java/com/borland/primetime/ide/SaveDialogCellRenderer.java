package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws each node of the save dialog as a check box, checked when the node is marked for saving.
 */
class SaveDialogCellRenderer extends JCheckBox implements ListCellRenderer {

  private final SaveDialog dialog;

  SaveDialogCellRenderer(SaveDialog dialog) {
    this.dialog = dialog;
    setBorder(SaveDialog.listBorder);
    setBorderPainted(true);
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    // A value that is not a node shows its string form, and null shows as "null".
    setText(value instanceof Node ? ((Node) value).getDisplayName() : String.valueOf(value));
    // Rows outside the state array, index -1 included, draw unchecked instead of throwing.
    setSelected(index >= 0 && index < dialog.selectionStates.length && dialog.selectionStates[index]);
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    setFont(list.getFont());
    setEnabled(list.isEnabled());
    // One check box serves every row, so every property is reset on each call.
    return this;
  }
}
