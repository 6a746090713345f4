package com.borland.jbuilder.wizard.common;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A wizard page's large icon moved down by delta pixels, so it lines up with the page's first
 * control. The icon grows by the same amount; a missing icon paints nothing.
 */
public class DeltaIcon implements Icon {
  private Icon icon;
  private int delta;

  public DeltaIcon(Icon icon, int delta) {
    this.icon = icon;
    this.delta = delta;
  }

  /**
   * Only the vertical position shifts. The reported height includes delta, so the shifted icon
   * fits.
   */
  public void paintIcon(Component c, Graphics g, int x, int y) {
    if (icon != null)
      icon.paintIcon(c, g, x, y + delta);
  }

  public int getIconWidth() {
    return icon != null ? icon.getIconWidth() : 0;
  }

  public int getIconHeight() {
    // A 32-pixel icon with delta 10 reports height 42. A missing icon reports 10.
    return (icon != null ? icon.getIconHeight() : 0) + delta;
  }
}
