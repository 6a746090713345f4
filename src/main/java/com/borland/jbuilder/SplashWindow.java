/*
 * Window that holds a splash panel. repaint paints the panel at once instead of queueing a
 * request, and update paints without clearing first.
 */
package com.borland.jbuilder;

import java.awt.Graphics;

import javax.swing.JWindow;

class SplashWindow extends JWindow {
   JBuilderSplashPanel panel = new JBuilderSplashPanel(false);

   public void repaint() {
      this.panel.paintImmediately(this.panel.getBounds());
   }

   public void update(Graphics graphics) {
      this.paint(graphics);
   }

   public SplashWindow() {
      this.getContentPane().add(this.panel);
   }
}
