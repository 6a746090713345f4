/*
 * Panel that draws the viewer's image scaled by the viewer's scale factor and centred in its area.
 * It asks for room for the scaled image plus a 10-pixel margin. On the first paint where the image
 * reports its size, it writes the pixel dimensions into the viewer's scale label.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.util.Strings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

class ImageCanvas
  extends JPanel
{
  private final ImageViewerComponent viewer;
  /**
   * Set once the dimensions have been shown, so the label text is written only on the first paint
   * with a known size.
   */
  boolean sizeReported;

  ImageCanvas(ImageViewerComponent viewer)
  {
    this.viewer = viewer;
    setBackground(Color.white);
    setOpaque(true);
    this.sizeReported = false;
  }
  public Dimension getPreferredSize() {
    if (this.viewer.image != null) {
      int width = this.viewer.image.getWidth(this);
      int height = this.viewer.image.getHeight(this);

      int scaledWidth = (int)Math.ceil(width * this.viewer.scale);
      int scaledHeight = (int)Math.ceil(height * this.viewer.scale);

      // Example: a 200x100 image at scale 0.5 needs 100x50, so the preferred size is 110x60.
      return new Dimension(scaledWidth + 10, scaledHeight + 10);
    }
    return new Dimension(1, 1);
  }
  public void paintComponent(Graphics g){
    super.paintComponent(g);

    if (this.viewer.image != null)
    {
      int width = this.viewer.image.getWidth(this);
      int height = this.viewer.image.getHeight(this);

      // Image width and height are -1 while the image is still loading, so the label waits for a
      // later paint.
      if ((!this.sizeReported) && (width > -1) && (height > -1))
      {
        this.viewer.scaleLabel.setText(Strings.format(ResourceStrings.resourceAt(22), String.valueOf(width), String.valueOf(height)));
        this.sizeReported = true;
      }

      int scaledWidth = (int)Math.ceil(width * this.viewer.scale);
      int scaledHeight = (int)Math.ceil(height * this.viewer.scale);

      Dimension size = getSize();
      // Centring: a 300-wide panel and a 100-wide scaled image give x = 100; a panel smaller than
      // the image gives a negative offset.
      int x = (size.width - scaledWidth) / 2;
      int y = (size.height - scaledHeight) / 2;

      g.drawImage(this.viewer.image, x, y, x + scaledWidth, y + scaledHeight, 0, 0, width, height, this);
    }
  }
}
