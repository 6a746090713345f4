package com.borland.primetime.ui;

import javax.swing.DefaultListCellRenderer;

/**
 * A label that shows the selected color of a ColorCombo as a swatch (see ColorSwatchLabelUI).
 */
class ColorSwatchLabel extends DefaultListCellRenderer {
  private final ColorCombo combo;

  ColorSwatchLabel(ColorCombo combo) {
    this.combo = combo;
  }

  /**
   * Static, so code that holds only the label can reach the combo it was made for.
   */
  static ColorCombo getCombo(ColorSwatchLabel label) {
    return label.combo;
  }
}
