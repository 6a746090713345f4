/*
 * Label UI for a FontNameCellRenderer. When the renderer's previewFont flag is set, it paints the
 * label text in the named font, keeping the style and size of the current graphics font.
 */
package com.borland.primetime.ui;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class FontNameLabelUI extends BasicLabelUI {
  private final FontNameCellRenderer renderer;

  FontNameLabelUI(FontNameCellRenderer renderer) {
    this.renderer = renderer;
  }

  public void paint(Graphics graphics, JComponent component) {
    if (renderer.previewFont) {
      graphics.setFont(new Font(renderer.fontName, graphics.getFont().getStyle(), graphics.getFont().getSize()));
    }
    super.paint(graphics, component);
  }
}
