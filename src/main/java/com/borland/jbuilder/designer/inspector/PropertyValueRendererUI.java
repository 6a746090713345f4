/*
 * Paints an inspector value cell. If the cell's current property state has an editor that can
 * paint, the editor gets the state's value and paints it into the inner area. Otherwise the
 * renderer's text is drawn centred vertically. Selected cells are shifted right, by one pixel for
 * painted values and two for text.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class PropertyValueRendererUI extends BasicLabelUI {
  private final PropertyValueRenderer rendererCell;

  PropertyValueRendererUI(PropertyValueRenderer rendererCell) {
    this.rendererCell = rendererCell;
  }

  public void paint(Graphics g, JComponent c) {
    PropertyEditor pe = null;
    // With no current state there is no editor, so the cell falls back to drawing text.
    if (rendererCell.currentState != null)
      pe = rendererCell.currentState.getProperty().getEditor();
    String text = null;
    Rectangle rect = new Rectangle();
    Insets insets = new Insets(0, 0, 0, 0);
    c.getInsets(insets);
    rect.x = insets.left;
    rect.y = insets.top;
    rect.width = c.getWidth() - (insets.left + insets.right);
    rect.height = c.getHeight() - (insets.top + insets.bottom);
    FontMetrics fm;
    int baseline;
    g.setFont(rendererCell.getFont());
    g.setColor(rendererCell.getForeground());
    if (pe != null && pe.isPaintable()) {
      if (rendererCell.selected) {
        rect.x++;
      }
      // This passes the state's value directly, whereas ComboRendererUI loads the editor through
      // setAsText.
      pe.setValue(rendererCell.currentState.getValue());
      pe.paintValue(g, rect);
    } else {
      text = rendererCell.getText();

      fm = g.getFontMetrics(g.getFont());
      int rowHeight = fm.getAscent() + fm.getDescent();
      // With rect.y=0, height 20, ascent 12 and descent 4: rowHeight is 16 and baseline is
      // 0+12+(4/2) = 14. Text taller than the cell sits on its last row.
      if (rowHeight <= rect.height)
        baseline = rect.y + fm.getAscent() + (rect.height - rowHeight) / 2;
      else
        baseline = rect.y + rect.height - 1;
      if (rendererCell.selected)
        rect.x += 2;
      // The renderer's own left inset is added on top of rect.x, which already includes the
      // component's left inset.
      g.drawString(text, rect.x + rendererCell.getInsets().left, baseline);
    }
  }
}
