/*
 * An Icon of fixed width and height that draws nothing, so it only takes up its given size
 * wherever Swing lays out an icon.
 */
package com.borland.primetime.util;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class BlankIcon implements Icon {
  private final int width;
  private final int height;

  BlankIcon(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public void paintIcon(Component component, Graphics g, int x, int y) {
  }

  public int getIconHeight() {
    return height;
  }

  public int getIconWidth() {
    return width;
  }
}
