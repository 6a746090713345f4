/*
 * Animates a text message in the sound player's display. The thread repaints the display panel
 * every 120 ms, and each render call while the thread is alive draws resource string 9 in the next
 * of seven colors. Once an interrupt ends run, render draws nothing.
 */
package com.borland.primetime.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

class ColorCycleThread extends Thread {
  private final SoundPlayer player;
  int colorIndex;
  Color[] colors;

  public void render(Dimension size, Graphics2D g2) {
    if (isAlive()) {
      FontRenderContext context = g2.getFontRenderContext();
      TextLayout layout = new TextLayout(ResourceStrings.getString(9), g2.getFont(), context);
      // The color advances once per paint and wraps after the seventh.
      g2.setPaint(colors[colorIndex++]);
      if (colorIndex == colors.length)
        colorIndex = 0;
      layout.draw(g2, 10, layout.getAscent() + 10);
    }
  }

  public void run() {
    while (true) {
      try {
        sleep(120);
      } catch (Exception e) {
        return;
      }
      player.displayPanel.repaint();
    }
  }

  public ColorCycleThread(SoundPlayer soundPlayer) {
    player = soundPlayer;
    colorIndex = 0;
    colors = new Color[7];
    colors[0] = Color.green;
    // Green is 255 here, and 255/6 is 42, so the greens fade 255, 213, 171, 129, 87, 45, and then
    // black.
    int diff = colors[0].getGreen() / 6;
    colors[1] = new Color(colors[0].getRed(), colors[0].getGreen() - diff, colors[0].getBlue());
    colors[2] = new Color(colors[1].getRed(), colors[1].getGreen() - diff, colors[1].getBlue());
    colors[3] = new Color(colors[2].getRed(), colors[2].getGreen() - diff, colors[2].getBlue());
    colors[4] = new Color(colors[3].getRed(), colors[3].getGreen() - diff, colors[3].getBlue());
    colors[5] = new Color(colors[4].getRed(), colors[4].getGreen() - diff, colors[4].getBlue());
    colors[6] = Color.black;
  }
}
