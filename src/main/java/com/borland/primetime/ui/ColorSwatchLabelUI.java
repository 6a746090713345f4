/*
 * Paints a label as a solid swatch of the owning combo's selected color inside its insets, and
 * adds a disabled tint when the combo is disabled; no text or icon is drawn.
 */
package com.borland.primetime.ui;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class ColorSwatchLabelUI extends BasicLabelUI {
  private final ColorSwatchLabel owner;

  ColorSwatchLabelUI(final ColorSwatchLabel owner) {
    super();
    this.owner = owner;
  }

  public void paint(final Graphics g, final JComponent c) {
    owner.setOpaque(true);
    final Rectangle paintIconR = new Rectangle();
    final Insets insets = new Insets(0, 0, 0, 0);
    c.getInsets(insets);
    paintIconR.x = insets.left + 1;
    paintIconR.y = insets.top;
    // Horizontally one pixel is left free on each side: x starts one past the left inset and the
    // width loses two. A 50 wide label without insets fills x 1 to 48.
    paintIconR.width = c.getWidth() - (insets.left + insets.right) - 2;
    paintIconR.height = c.getHeight() - (insets.top + insets.bottom);
    g.setColor(ColorSwatchLabel.getCombo(owner).getSelectedColor());
    g.fillRect(paintIconR.x, paintIconR.y, paintIconR.width,
      paintIconR.height);

    if (!ColorSwatchLabel.getCombo(owner).isEnabled()) {
      // paint a tint over the combo color
      ColorCombo.paintDisabledTint(ColorSwatchLabel.getCombo(owner), g, paintIconR.x, paintIconR.y,
        paintIconR.width, paintIconR.height);
    }
  }

}
