/*
 * Panel that draws its text in black over a red fill of the current clip area, one line at the top
 * left inset by the font leading.
 */
package com.borland.jbuilder.designer.ui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;

class TextPanel extends JPanel {
  public void paint(Graphics g) {
    super.paint(g);
    g.setColor(Color.red);
    Rectangle r = g.getClipBounds();
    g.fillRect(r.x, r.y, r.width, r.height);
    FontMetrics fm = g.getFontMetrics();
    g.setColor(Color.black);
    // Baseline at leading plus max ascent keeps glyph tops inside the panel.
    g.drawString(text, fm.getLeading(), fm.getLeading() + fm.getMaxAscent());
  }

  public void update(Graphics g) {
    // Skips the default background clear, since paint fills the clip itself.
    paint(g);
  }

  TextPanel(String text) {
    super();
    this.text = text;
    enableEvents(AWTEvent.COMPONENT_EVENT_MASK | AWTEvent.WINDOW_EVENT_MASK);
  }

  String text;
}
