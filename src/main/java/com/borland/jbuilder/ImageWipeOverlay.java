/*
 * Animates a diagonal wipe from a 300×300 first image onto an optional second one. animate moves
 * progress by step, clamped to 0..1, and paint rebuilds the RGB frame only when progress has
 * changed since the last build. Once a reverse wipe drops progress below zero, the overlay removes
 * itself from its host.
 */
package com.borland.jbuilder;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

class ImageWipeOverlay extends BaseOverlay {
   /**
    * -1 at start makes the first paint build a frame.
    */
   private double appliedProgress;
   private double progress;
   private double step;
   private BufferedImage buffer;
   private int[] secondPixels;
   private int[] outputPixels;
   private int[] firstPixels;
   private static final int SIZE = 300;

   // Builds one frame: splits source and background along the diagonal, then copies
   // source along each anti-diagonal with an offset that follows a sine curve of amount.
   private void wipePixels(int[] source, int[] target, int[] background, double amount) {
      int index = 0;

      // Row r (limit = 300 − r) takes source from column 300 − r onward, so the lower-right
      // triangle is source and the rest is background, or black when there is none.
      for(int limit = 300; limit > 0; --limit) {
         for(int column = 0; column < 300; ++column) {
            if(column >= limit) {
               target[index] = source[index];
            } else {
               target[index] = background == null?0:background[index];
            }

            ++index;
         }
      }

      for(int line = 0; line < 300; ++line) {
         int start = 299 - line;
         int sourceIndex = start * 300;
         int remaining = start;
         double angle = amount * (double)line * 3.141592653589793D / 300.0D;
         double sin = Math.sin(angle);
         double cos = Math.cos(angle);
         int offset = (int)(150.0D - sin * 150.0D / 3.141592653589793D - (1.0D - amount) * (double)line / 2.0D + (double)((299 - line) / 2));
         // Each unit of offset − start moves 301 indices, one row down and one column right, while
         // the loop's −299 steps one row up and one column right.
         index = sourceIndex + (offset - start) * 301;

         while(remaining > 0) {
            --remaining;
            target[index] = source[sourceIndex];
            sourceIndex -= 299;
            index -= 299;
         }
      }

   }

   public void paint(Graphics graphics) {
      if(this.progress != this.appliedProgress) {
         this.wipePixels(this.firstPixels, this.outputPixels, this.secondPixels, this.progress);
         this.buffer.getRaster().setDataElements(0, 0, 300, 300, this.outputPixels);
         this.appliedProgress = this.progress;
      }

      graphics.drawImage(this.buffer, 0, 0, null);
   }

   public boolean animate(OverlayHost host) {
      this.progress += this.step;
      if(this.progress > 1.0D) {
         this.progress = 1.0D;
         this.step = 0.0D;
      }

      if(this.progress < 0.0D) {
         this.progress = 0.0D;
         host.removeOverlay(this);
      }

      return this.progress != this.appliedProgress;
   }

   public void mousePressed(OverlayHost host, MouseEvent event) {
      // Only presses where x + y is below 210, a small triangle in the top-left corner, reverse
      // the wipe and are consumed.
      if((double)(event.getX() + event.getY()) < 210.0D) {
         this.step = -0.05D;
         event.consume();
      }

   }

   public ImageWipeOverlay(BufferedImage firstImage, BufferedImage secondImage) {
      super();
      this.step = 0.05D;
      this.progress = 0.0D;
      this.appliedProgress = -1.0D;
      this.firstPixels = (int[])firstImage.getRaster().getDataElements(0, 0, 300, 300, null);
      if(secondImage != null) {
         this.secondPixels = (int[])secondImage.getRaster().getDataElements(0, 0, 300, 300, null);
      }

      this.outputPixels = new int[90000];
      // No alpha.
      this.buffer = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
   }
}
