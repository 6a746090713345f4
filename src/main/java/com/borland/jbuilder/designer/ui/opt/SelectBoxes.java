package com.borland.jbuilder.designer.ui.opt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;

/**
 * The outline shown while a component is dragged or resized: a rectangle of the given thickness,
 * at a position and size that may be negative (a drag past the opposite edge). Mode -1 and up
 * draw it solid; the mode only picks the colour.
 */
public class SelectBoxes extends JComponent {
  int thickness = 2;
  int mode;

  public SelectBoxes() {
    setVisible(false);
    setOpaque(false);
  }

  public void show(int mode, Point pos, Dimension dim, int thickness) {
    this.mode = mode;
    this.thickness = thickness;
    int x = pos.x, y = pos.y, w = dim.width, h = dim.height;
    // A negative width moves the origin back: x 100 with w -30 becomes x 70 with w 30.
    if (w < 0) {
      x += w;
      w = -w;
    }
    if (h < 0) {
      y += h;
      h = -h;
    }
    // Grows by the thickness on every side, so the outline surrounds the area rather than covering
    // it.
    setBounds(x - thickness, y - thickness, w + 2 * thickness, h + 2 * thickness);
    setVisible(true);
    repaint();
  }

  protected void paintComponent(Graphics g) {
    g.setColor(mode < 0 ? Color.gray : Color.black);
    for (int i = 0; i < thickness; i++)
      g.drawRect(i, i, getWidth() - 1 - 2 * i, getHeight() - 1 - 2 * i);
  }
}
