package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that paints nothing; it keeps the text of menu items and buttons aligned.
 */
public class BlankIcon
  implements Icon
{
  private int width;
  private int height;

  public BlankIcon()
  {
    // The size defaults to 16 by 16.
    this(16, 16);
  }

  public BlankIcon(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  /**
   * Nothing is painted; only the width and height take part in layout.
   */
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
  }

  public int getIconWidth()
  {
    return width;
  }

  public int getIconHeight()
  {
    return height;
  }
}
