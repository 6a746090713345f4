/*
 * Draws each font combo entry as a label with a title and an icon read from a map value. It takes
 * its colours from the look-and-feel's combo box entries and greys out whenever the combo passed
 * to its constructor is disabled.
 */
package com.borland.primetime.printer;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

class FontComboRenderer
    extends JLabel
    implements ListCellRenderer {
  JComboBox comboBox;

  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected,
      boolean cellHasFocus) {

    // Values are maps with "title" and "image" keys, the shape that the face and size models'
    // getElementAt builds.
    HashMap itemData = (HashMap) value;

    if (UIManager.getLookAndFeel().getName().equals("CDE/Motif")) {
      // Index -1 is the combo's closed display area, which is left transparent under Motif while
      // list rows stay opaque.
      if (index == -1) {
        this.setOpaque(false);
      }
      else {
        this.setOpaque(true);
      }
    }
    else {
      this.setOpaque(true);
    }

    // A null value, such as no selection yet, clears the text and icon and leaves the colours from
    // the previous call.
    if (value == null) {
      setText("");
      setIcon(null);
    }
    else {
      setIconTextGap(1);
      setText( (String) itemData.get("title"));
      setIcon( (Icon) itemData.get("image"));
      if (isSelected) {
        this.setBackground(UIManager.getColor("ComboBox.selectionBackground"));
        this.setForeground(UIManager.getColor("ComboBox.selectionForeground"));
      }
      else {
        this.setBackground(UIManager.getColor("ComboBox.background"));
        this.setForeground(UIManager.getColor("ComboBox.foreground"));
      }
    }

    if (this.comboBox.isEnabled()) {
      this.setEnabled(true);
    }
    else {
      this.setEnabled(false);
    }

    return this;
  }

  public FontComboRenderer(EditorPageLayoutDialog d,
                           JComboBox comboBox) {
    this.comboBox = comboBox;
    this.setOpaque(true);
  }
}
