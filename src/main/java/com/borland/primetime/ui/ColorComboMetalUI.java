/*
 * Metal delegate for a ColorCombo: the current value is painted and the popup is built through
 * static helpers on the combo rather than through the Metal defaults. The combo therefore holds
 * the popup that this UI hands to the Swing combo machinery.
 */
package com.borland.primetime.ui;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * The Metal look and feel UI for the color combo popup
 * <p/>
 */
class ColorComboMetalUI extends MetalComboBoxUI {
  ComboPopup popup;
  
  private final ColorCombo combo;

  ColorComboMetalUI(final ColorCombo combo) {
    super();
    this.combo = combo;
  }

  public void paintCurrentValue(final Graphics g, final Rectangle bounds,
                                final boolean hasFocus) {
    // Skips the Metal renderer path entirely; the combo's helper draws the value using this
    // delegate and the given bounds.
    ColorCombo.paintCurrentValue(combo, this, g, bounds, hasFocus);
  }

  /* (non-Javadoc)
   * @see javax.swing.plaf.basic.BasicComboBoxUI#installUI(javax.swing.JComponent)
   */
  public void installUI(final JComponent c) {
    super.installUI(c);
  }

  protected ComboPopup createPopup() {
    // A fresh ColorComboPopup is stored on the combo before the combo's stored popup is returned.
    ColorCombo.setPopup(combo, new ColorComboPopup(combo));
    return ColorCombo.getPopup(combo);
  }

}
