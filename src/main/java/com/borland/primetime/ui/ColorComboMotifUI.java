/*
 * Motif delegate for a ColorCombo that routes current-value painting and popup creation through
 * static helpers on the combo. The popup is a ColorComboPopup built for the combo and stored on
 * it, so the combo keeps the instance this UI returns.
 */
package com.borland.primetime.ui;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.ComboPopup;

/**
 * The Motif look and feel UI for displaying a Color combo element
 * <p/>
 */
class ColorComboMotifUI extends MotifComboBoxUI {
  ComboPopup popup;
  private final ColorCombo combo;

  ColorComboMotifUI(final ColorCombo combo) {
    super();
    this.combo = combo;
  }

  public void paintCurrentValue(final Graphics g, final Rectangle bounds,
                                final boolean hasFocus) {
    // The inherited Motif value painting is bypassed; drawing is done by the combo's helper with
    // this delegate passed in.
    ColorCombo.paintCurrentValue(combo, this, g, bounds, hasFocus);
  }

  /* (non-Javadoc)
   * @see javax.swing.plaf.basic.BasicComboBoxUI#installUI(javax.swing.JComponent)
   */
  public void installUI(final JComponent c) {
    super.installUI(c);
  }

  protected ComboPopup createPopup() {
    // Storing the popup on the combo before returning it lets the combo reach the same popup that
    // Swing shows.
    ColorCombo.setPopup(combo, new ColorComboPopup(combo));
    return ColorCombo.getPopup(combo);
  }

}
