/*
 * Draws one letter into an ARGB image in a shared 100-point Dialog font. The letter moves and
 * bounces as a Particle and fades out. Alpha drops 0.025 per frame, or 0.1 per frame after a
 * click, and the overlay removes itself at zero. A click inside a letter that carries a non-zero
 * reason adds a ReasonOverlay at the letter's centre.
 */
package com.borland.jbuilder;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;

class LetterOverlay extends Particle {
  private BufferedImage image;
  private boolean triggered;
  private char reason;
  private static Font font = new Font("Dialog", Font.PLAIN, 100);
  private float alpha = 1;

  public boolean animate(OverlayHost host) {
    super.animate(host);
    // Without a click, fading from 1 takes about 40 frames. A click resets alpha to 1, after which
    // it lasts about 10 frames.
    alpha -= triggered ? 0.1f : 0.025f;
    if (alpha <= 0) {
      host.removeOverlay(this);
      // Clamping keeps paint from passing a negative alpha to AlphaComposite.getInstance, which
      // rejects values outside 0 to 1.
      alpha = 0;
    }

    return true;
  }

  public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;

    Composite c = g2.getComposite();
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
    g2.drawImage(image, x, y, null);
    g2.setComposite(c);
  }

  public void mousePressed(OverlayHost host, MouseEvent e) {
    // Letters made with the three-argument constructor have reason 0 and ignore clicks; each
    // letter reacts to at most one click.
    if (triggered || reason == 0) return;

    int localX = e.getX() - x;
    int localY = e.getY() - y;

    if (localX > 0 && localX < width && localY > 0 && localY < height) {
      e.consume();
      triggered = true;
      alpha = 1f;
      host.addOverlay(new ReasonOverlay(x + width / 2, y + height / 2, reason), true);
    }
  }

  public LetterOverlay(String letter, Color color, Rectangle bounds) {
    this(letter, color, bounds, (char)0);
  }

  public LetterOverlay(String letter, Color color, Rectangle bounds, char reason) {
    super(bounds);

    this.reason = reason;

    RectangularShape stringRect = font.getStringBounds(letter, new FontRenderContext(null, false, false));
    // setSize also calls randomize, which gives the letter a random position and velocity inside
    // its bounds.
    setSize((int)stringRect.getWidth(), (int)stringRect.getHeight());

    image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

    Graphics2D g = image.createGraphics();
    g.setFont(font);
    g.setColor(color);
    // Drawing at the negated bounds origin puts the glyph's top-left corner at the image's (0, 0).
    g.drawString(letter, (int)(-stringRect.getX()), (int)(-stringRect.getY()));
  }
}
