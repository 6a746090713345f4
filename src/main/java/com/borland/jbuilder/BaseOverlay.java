/*
 * No-op base for overlays: it ignores clicks, paints nothing, and animate returns false;
 * subclasses override what they need.
 */
package com.borland.jbuilder;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

class BaseOverlay {
  public void mousePressed(OverlayHost host, MouseEvent e) {}
  public boolean animate(OverlayHost host) { return false; }
  public void paint(Graphics g) {}
}
