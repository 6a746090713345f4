/*
 * Draws a ring that grows from a fixed centre. animate widens the radius by 2 per frame and
 * removes the overlay once the radius passes 50. paint uses a stroke as wide as the radius and a
 * colour that fades from white toward a faint red.
 */
package com.borland.jbuilder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

class ReasonOverlay extends BaseOverlay {
  private int centerX;
  private int centerY;
  private int radius = 0;
  private char reason;

  public boolean animate(OverlayHost host) {
    radius += 2;
    if (radius > 50)
      host.removeOverlay(this);
    return true;
  }

  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;
    g2.setStroke(new BasicStroke(radius));

    // At radius 10 the colour is (255, 205, 205) with alpha 205; each extra pixel of radius takes
    // 5 from green, blue and alpha.
    int extra = 255 - radius * 5;
    g.setColor(new Color(255, extra, extra, extra));
    g.drawOval(centerX - radius, centerY - radius, radius * 2, radius * 2);
  }

  public char getReason() {
    return reason;
  }

  public ReasonOverlay(int centerX, int centerY, char reason) {
    super();

    this.centerX = centerX;
    this.centerY = centerY;
    this.reason = reason;
  }
}
