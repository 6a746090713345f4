/*
 * Moves a width-by-height box that bounces inside a bounds rectangle. animate moves it by its
 * velocity and reflects it off any edge it passes. It returns false only when both velocity parts
 * are zero. setSize gives the box a random position and a velocity that is non-zero on both axes.
 */
package com.borland.jbuilder;

import java.awt.Rectangle;

class Particle extends BaseOverlay {
  protected Rectangle bounds;
  protected int x, y;
  protected int width, height;
  protected int velocityX, velocityY;

  public boolean animate(OverlayHost host) {
    if (velocityX == 0 && velocityY == 0)
      return false;

    x += velocityX;
    y += velocityY;

    // Overshoot is mirrored back inside. With bounds.x 0, moving from x 2 at velocity -5 lands at
    // -3, which becomes x 3 with velocity 5.
    if (x < bounds.x) {
      velocityX = -velocityX;
      x = bounds.x + (bounds.x - x);
    }

    if (y < bounds.y) {
      velocityY = -velocityY;
      y = bounds.y + (bounds.y - y);
    }

    // The size is subtracted so that the whole box, not just its corner, stays inside.
    int max_x = bounds.x + bounds.width - width;
    if (x > max_x) {
      velocityX = -velocityX;
      x = max_x - (x - max_x);
    }

    int max_y = bounds.y + bounds.height - height;
    if (y > max_y) {
      velocityY = -velocityY;
      y = max_y - (y - max_y);
    }

    return true;
  }

  public void randomize() {
    // Each coordinate is drawn from 0 up to the bounds size minus the box size.
    x = (int)(Math.random() * (double)(bounds.width - width));
    y = (int)(Math.random() * (double)(bounds.height - height));

    // Each component falls in -5 to 4, and the draw repeats until neither is zero.
    do {
      velocityX = (int)(Math.random() * 10) - 5;
      velocityY = (int)(Math.random() * 10) - 5;
    }
    while (velocityX == 0 || velocityY == 0);
  }

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
    randomize();
  }

  public Particle(Rectangle bounds, int width, int height) {
    this(bounds);

    setSize(width, height);
  }

  public Particle(Rectangle bounds) {
    this.bounds = bounds;
  }
}
