/*
 * Paints one entry of the value combo list for its renderer label. It fills the background, then
 * lets the property editor paint the value, or else draws the entry text centred vertically. The
 * drawing rectangle is the component's inner area, moved right by one pixel and narrowed by two.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class ComboRendererUI extends BasicLabelUI {
  private final PropertyValueComboRenderer renderer;

  ComboRendererUI(PropertyValueComboRenderer renderer) {
    this.renderer = renderer;
  }

  public void paint(Graphics g, JComponent c) {
    String text = renderer.getText();
    Rectangle rect = new Rectangle();
    Insets insets = new Insets(0, 0, 0, 0);
    // getInsets fills the Insets object passed in, so the same object holds the result.
    c.getInsets(insets);
    rect.x = insets.left + 1;
    rect.y = insets.top;
    rect.width = c.getWidth() - (insets.left + insets.right) - 2;
    rect.height = c.getHeight() - (insets.top + insets.bottom);
    Color saved = renderer.getBackground();
    if (saved != null) {
      g.setColor(saved);
      // The fill stops two pixels short of the renderer's right edge.
      g.fillRect(0, 0, renderer.getWidth() - 2, renderer.getHeight());
    }
    g.setColor(renderer.getForeground());
    g.setFont(renderer.getFont());

    if (renderer.editor != null && renderer.editor.isPaintable()) {
      // The editor paints the value it holds, so the entry text is loaded into it first. A tag it
      // rejects is ignored, and the value it already had is painted instead.
      try {
        renderer.editor.setAsText(text);
      } catch (Exception ex) {}
      renderer.editor.paintValue(g, rect);
    } else {
      FontMetrics fm = g.getFontMetrics(g.getFont());
      int rowHeight = fm.getAscent() + fm.getDescent();
      // With rect.y=0, height 18, ascent 11 and descent 3: baseline is 0+11-1+(4/2) = 12. The
      // overflow case does not add rect.y.
      int baseline = (rowHeight <=
                      rect.height) ? rect.y + fm.getAscent() - 1 +
          (rect.height - rowHeight) / 2 : rect.height - 1;
      // The renderer's own left inset is added on top of rect.x, which already includes the
      // component's left inset.
      g.drawString(text, rect.x + renderer.getInsets().left, baseline);
    }
  }
}
