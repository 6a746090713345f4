package com.borland.primetime.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * A one-pixel lowered bevel, as around the panes of a status bar.
 */
public class LowBorder implements Border {
  private static final Insets INSETS = new Insets(1, 1, 1, 1);

  public Insets getBorderInsets(Component c) {
    // A copy, because Insets is mutable and a caller could otherwise change the shared instance.
    return (Insets)INSETS.clone();
  }

  public boolean isBorderOpaque() {
    return false;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    Color shadow = UIManager.getColor("controlShadow");
    Color highlight = UIManager.getColor("controlLtHighlight");
    // Shadow on the top and left with highlight on the bottom and right gives the sunken look. The
    // highlight draws over the bottom-left and top-right corners.
    g.setColor(shadow != null ? shadow : Color.gray);
    g.drawLine(x, y, x + w - 1, y);
    g.drawLine(x, y, x, y + h - 1);
    g.setColor(highlight != null ? highlight : Color.white);
    g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
    g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
  }
}
