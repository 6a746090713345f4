/*
 * List cell renderer for a ColorCombo that draws every cell as an empty swatch in the combo's
 * currently selected color. The combo is kept so that the swatch and the static accessor can reach
 * it.
 */
package com.borland.primetime.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

class ColorComboRenderer extends ColorSwatchLabel {
  private final ColorCombo colorCombo;

  static ColorCombo getColorCombo(ColorComboRenderer colorComboRenderer) {
    return colorComboRenderer.colorCombo;
  }

  ColorComboRenderer(ColorCombo colorCombo) {
    super(colorCombo);
    this.colorCombo = colorCombo;
  }

  public void updateUI() {
    this.setUI(new ColorSwatchLabelUI(this));
  }

  public Component getListCellRendererComponent(JList list, Object value, int index,
                                                boolean isSelected, boolean cellHasFocus) {
    Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    // The text becomes two spaces, so no item text shows. The background comes from the combo's
    // selected color, not from the cell's value, so every cell gets the same color.
    setText("  ");
    setBackground(colorCombo.getSelectedColor());
    return comp;
  }
}
