/*
 * Paints a tree cell as usual and then draws a red horizontal line across its middle.
 */
package com.borland.primetime.ide;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.tree.DefaultTreeCellRenderer;

class RedLineTreeCellRenderer extends DefaultTreeCellRenderer {

  RedLineTreeCellRenderer(LogMessageAction parent) {
    super();
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.setColor(Color.red);
    Dimension size = getSize();
    // Uses the integer half of the height, so a 17-pixel cell draws its line at y = 8.
    int y = size.height / 2;
    g.drawLine(0, y, size.width - 1, y);
  }

}
