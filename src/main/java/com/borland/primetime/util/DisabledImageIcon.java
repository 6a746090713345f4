/*
 * An Icon that paints a width-by-height region of a larger image, starting at x,y, at the target
 * position without scaling. getDisabled builds a new icon with the same region over the image
 * returned by Images.getDisabledImage.
 */
package com.borland.primetime.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

class DisabledImageIcon implements Icon {
  private Image image;
  private int x, y;
  private int width, height;

  static Icon getDisabled(DisabledImageIcon icon) {
    return icon.createDisabled();
  }

  public int getIconHeight() {
    return height;
  }

  public int getIconWidth() {
    return width;
  }

  public void paintIcon(Component component, Graphics g, int dx, int dy) {
    // With a null observer, no repaint is requested when image data arrives later.
    g.drawImage(image, dx, dy, dx + width, dy + height, x, y, x + width, y + height, null);
  }

  private Icon createDisabled() {
    return new DisabledImageIcon(Images.getDisabledImage(image), x, y, width, height);
  }

  public DisabledImageIcon(Image image, int x, int y, int w, int h) {
    this.image = image;
    this.x = x;
    this.y = y;
    width = w;
    height = h;
  }
}
