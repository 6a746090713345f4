/*
 * Panel that sizes itself to fit a line:column readout, computing the size once from the label
 * font and caching it.
 */
package com.borland.primetime.viewer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import javax.swing.JPanel;
import javax.swing.UIManager;

class PositionPanel extends JPanel {
  Dimension size = new Dimension(0, 0);

  PositionPanel(TextViewStatus statusBar) {
  }

  public Dimension getMinimumSize() {
    return computePreferredSize();
  }

  public Dimension getPreferredSize() {
    return computePreferredSize();
  }

  private Dimension computePreferredSize() {
    // A zero width marks the cache as unfilled; after the first call the same Dimension object is
    // returned each time.
    if (size.width == 0) {
      FontRenderContext rc = new FontRenderContext(null, false, false);
      String sample = "99999:9999";
      Font font = UIManager.getFont("Label.font");
      LineMetrics metrics = font.getLineMetrics(sample, 0, sample.length(), rc);
      // The width is at least 71 pixels, the sum 36 + 5 + 30, or the measured width of the sample
      // text if that is wider.
      size.width = Math.max(36 + 5 + 30,
                            (int)font.getStringBounds(sample, rc).getWidth());
      size.height = Math.max(10, (int)metrics.getHeight());
      String OS = System.getProperty("os.name");
      if (OS != null && OS.indexOf("Linux") != -1) {
        size.width += 21;
      }
    }
    return size;
  }
}
