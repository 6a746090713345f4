/*
 * Slides an icon from start to target in 5 steps, drawn as a trail of translucent copies. frame
 * starts at -4. At frame 5 the callback runs with a null event, and at frame 9 the overlay removes
 * itself.
 */
package com.borland.jbuilder;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;

import javax.swing.Icon;

class SlidingIconOverlay extends BaseOverlay {
  private Icon icon;
  private ActionListener callback;
  private int frame;
  private int steps;
  private int startX;
  private int startY;
  private int targetX;
  private int targetY;

  public SlidingIconOverlay(Icon icon, int startX, int startY,
			    int targetX, int targetY, ActionListener callback) {
    super();

    steps = 5;
    frame = -4;

    this.icon = icon;
    this.startX = startX;
    this.startY = startY;
    this.targetX = targetX;
    this.targetY = targetY;
    this.callback = callback;
  }

  public boolean animate(OverlayHost host) {
    if (frame == steps)
      callback.actionPerformed(null);

    if (frame == steps + 4)
      host.removeOverlay(this);

    frame++;
    return true;
  }

  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;

    // Draws steps frame - 4 to frame + 3, skipping any outside 0 to steps. Copy i gets alpha 0.25
    // * (4 - |i - frame|), so the copy at frame is opaque and the one 4 behind is invisible.
    for (int i = frame - 4; i < frame + 4; i++) {
      if (i < 0 || i > steps)
	continue;

      float alpha = .25f * (4 - Math.abs(i - frame));
      // Linear interpolation: step 2 of 5 from x 100 to x 200 gives 100 + 100 * 0.4 = 140.
      int currentX = startX + ((int)((targetX - startX) * (i / (float)steps)));
      int currentY = startY + ((int)((targetY - startY) * (i / (float)steps)));
      Composite c = g2.getComposite();
      g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
      icon.paintIcon(null, g, currentX, currentY);
      g2.setComposite(c);
    }
  }
}
