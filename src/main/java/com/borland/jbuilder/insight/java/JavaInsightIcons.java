package com.borland.jbuilder.insight.java;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The icons of the member popup, one per member category: a local variable, a parameter, a
 * field, a method, a class and a package. They are drawn, so they need no image resources.
 */
class JavaInsightIcons {
  /**
   * Every icon is 16 by 16; the mark is an 8 by 8 shape at offset 4, leaving 4 pixels of margin on
   * each side.
   */
  private static final int SIZE = 16;

  /**
   * Variables, parameters and fields draw a circle; methods, classes and packages draw a square.
   * Colour tells each pair apart.
   */
  private static final Icon LOCAL = new CategoryIcon(new Color(0, 128, 128), false);
  private static final Icon PARAMETER = new CategoryIcon(new Color(128, 0, 128), false);
  private static final Icon FIELD = new CategoryIcon(new Color(0, 0, 160), false);
  private static final Icon METHOD = new CategoryIcon(new Color(160, 0, 0), true);
  private static final Icon CLASS = new CategoryIcon(new Color(0, 128, 0), true);
  private static final Icon PACKAGE = new CategoryIcon(new Color(160, 120, 0), true);

  static int getFixedIconWidth() {
    return SIZE;
  }

  static int getFixedIconHeight() {
    return SIZE;
  }

  /**
   * The icon of a category; a category of its own kind (such as 4 or an unknown one) gets the
   * field icon.
   */
  static Icon getIcon(int category) {
    // Only single-bit values are matched, so a combined value such as 3 falls to the field icon.
    switch (category) {
      case 1:
        return LOCAL;
      case 2:
        return PARAMETER;
      case 8:
        return METHOD;
      case 16:
        return CLASS;
      case 32:
        return PACKAGE;
      default:
        return FIELD;
    }
  }

  private JavaInsightIcons() {
  }

  static class CategoryIcon implements Icon {
    private final Color color;
    private final boolean square;

    CategoryIcon(Color color, boolean square) {
      this.color = color;
      this.square = square;
    }

    public int getIconWidth() {
      return SIZE;
    }

    public int getIconHeight() {
      return SIZE;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
      // The caller's colour is put back so painting leaves the Graphics as it found it.
      Color old = g.getColor();
      g.setColor(color);
      if (square) {
        g.fillRect(x + 4, y + 4, 8, 8);
      }
      else {
        g.fillOval(x + 4, y + 4, 8, 8);
      }
      g.setColor(old);
    }
  }
}
