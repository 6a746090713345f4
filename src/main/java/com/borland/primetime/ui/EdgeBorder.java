package com.borland.primetime.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * A border drawing lines on any of the four edges of a component.  The edges are bits (TOP,
 * LEFT, BOTTOM, RIGHT) in one of three styles: ETCHED (a two-pixel groove, low bits), RAISED
 * (a highlight line, bits 4-7) and LOWERED (a shadow line, bits 8-11); for example
 * ETCHED_ALL = 15 puts a groove all around, LOWERED_ALL = 3840 a shadow line all around.
 */
public class EdgeBorder implements Border {
  public static final int TOP = 1;
  public static final int LEFT = 2;
  public static final int BOTTOM = 4;
  public static final int RIGHT = 8;

  /**
   * Styles are shift amounts: the edge bits of a style are the edge shifted left by it. For
   * example, RAISED and TOP is 1 << 4 = 16, and LOWERED and LEFT is 2 << 8 = 512.
   */
  public static final int ETCHED = 0;
  public static final int RAISED = 4;
  public static final int LOWERED = 8;

  public static final int ETCHED_ALL = 0x00f;
  public static final int RAISED_ALL = 0x0f0;
  public static final int LOWERED_ALL = 0xf00;

  private int edges;

  public EdgeBorder(int edges) {
    this.edges = edges;
  }

  public EdgeBorder() {
    this(ETCHED_ALL);
  }

  public int getEdges() {
    return edges;
  }

  public void setEdges(int edges) {
    this.edges = edges;
  }

  private int edgeMask(int style) {
    // Takes the four edge bits of one style. For example, edges 0x0f1 with RAISED gives 0xf.
    return (edges >> style) & 0xf;
  }

  /**
   * The inset of an edge is the sum of its styles. A groove, a raised line and a lowered line on
   * the top give 2 + 1 + 1 = 4.
   */
  private int width(int edge) {
    int width = 0;
    if ((edgeMask(ETCHED) & edge) != 0)
      width += 2;
    if ((edgeMask(RAISED) & edge) != 0)
      width++;
    if ((edgeMask(LOWERED) & edge) != 0)
      width++;
    return width;
  }

  public Insets getBorderInsets(Component c) {
    return new Insets(width(TOP), width(LEFT), width(BOTTOM), width(RIGHT));
  }

  public boolean isBorderOpaque() {
    return false;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    Color shadow = UIManager.getColor("controlShadow");
    Color highlight = UIManager.getColor("controlLtHighlight");
    // These are fallbacks for a look and feel without these keys.
    if (shadow == null)
      shadow = Color.gray;
    if (highlight == null)
      highlight = Color.white;
    int[] offsets = new int[4];
    int[] styles = {ETCHED, RAISED, LOWERED};
    // Styles are drawn outermost first: groove, raised, lowered. The per-edge offsets keep each
    // line inside the last one and match width.
    for (int s = 0; s < styles.length; s++) {
      int mask = edgeMask(styles[s]);
      for (int e = 0; e < 4; e++) {
        int edge = 1 << e;
        if ((mask & edge) == 0)
          continue;
        int o = offsets[e];
        if (styles[s] == ETCHED) {
          line(g, shadow, edge, x, y, w, h, o);
          line(g, highlight, edge, x, y, w, h, o + 1);
          offsets[e] += 2;
        }
        else {
          line(g, styles[s] == RAISED ? highlight : shadow, edge, x, y, w, h, o);
          offsets[e]++;
        }
      }
    }
  }

  private static void line(Graphics g, Color color, int edge, int x, int y, int w, int h, int o) {
    g.setColor(color);
    switch (edge) {
      case TOP:
        g.drawLine(x, y + o, x + w - 1, y + o);
        break;
      case LEFT:
        g.drawLine(x + o, y, x + o, y + h - 1);
        break;
      case BOTTOM:
        // The last pixel row is y + h - 1, so the bottom and right lines count inward from there.
        g.drawLine(x, y + h - 1 - o, x + w - 1, y + h - 1 - o);
        break;
      case RIGHT:
        g.drawLine(x + w - 1 - o, y, x + w - 1 - o, y + h - 1);
        break;
    }
  }
}
