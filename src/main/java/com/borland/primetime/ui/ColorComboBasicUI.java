/*
 * Basic look-and-feel delegate for a ColorCombo that hands painting of the current value and
 * creation of the popup back to static helpers on the combo, so the combo decides both how the
 * selection is drawn and which popup it holds.
 */
package com.borland.primetime.ui;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * The basic look and feel UI for display a color combo component
 * <p/>
 */
class ColorComboBasicUI extends BasicComboBoxUI {
  ComboPopup popup;
  
  private final ColorCombo combo;

  ColorComboBasicUI(final ColorCombo combo) {
    super();
    this.combo = combo;
  }

  /**
   * Replaces the inherited renderer-based painting; the helper gets this delegate along with the
   * graphics, bounds and focus flag.
   */
  public void paintCurrentValue(final Graphics g, final Rectangle bounds,
                                final boolean hasFocus) {
    ColorCombo.paintCurrentValue(combo, this, g, bounds, hasFocus);
  }

  /* (non-Javadoc)
   * @see javax.swing.plaf.basic.BasicComboBoxUI#installUI(javax.swing.JComponent)
   */
  public void installUI(final JComponent c) {
    super.installUI(c);
  }

  /**
   * The new popup is registered with the combo first, and the value returned is whatever the combo
   * then reports.
   */
  protected ComboPopup createPopup() {
    ColorCombo.setPopup(combo, new ColorComboPopup(combo));
    return ColorCombo.getPopup(combo);
  }

}
