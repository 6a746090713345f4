package com.borland.jbuilder.jbx;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLabel;

public
class EventPage$EventSeparatorLabel
    extends JLabel
{
  private int gap = 20;
  public void paint(Graphics g)
  {
    int margin = 0;
    Font oldFont = g.getFont();
    Color oldColor = g.getColor();
    Rectangle area = getBounds();
    g.setColor(getBackground());
    g.fillRect(area.x,area.y,area.width,area.height);
    Font f = getFont();
    g.setFont(f);
    FontMetrics fm = g.getFontMetrics(f);
    // Centers the text vertically: half the spare height plus the ascent and leading.
    int baseline = (area.height - fm.getHeight())/2 + fm.getAscent() + fm.getLeading();
    String s = getText();
    int v = area.height / 2;
    g.setColor(getForeground());
    
    // Draws a gap-wide line, the text, then a line to the right edge, with the lines through the
    // middle.
    g.drawLine(area.x + margin,v,area.x + margin + gap,v);
    int strWidth = fm.stringWidth(s) + margin * 2;
    g.drawString(s,area.x + margin + margin + gap,baseline);
    // Margin is zero, so the right line starts right after the text.
    g.drawLine(area.x + margin + margin * 2 + gap + strWidth,v,area.x + area.width,v);
    g.setFont(oldFont);
    g.setColor(oldColor);
  }
  protected EventPage$EventSeparatorLabel(EventPage page)  
  {
  }
}
