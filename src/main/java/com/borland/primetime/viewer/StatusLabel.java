/*
 * Label whose size is fixed at construction: the given width is widened to fit the widest of the
 * given sample strings in the label font.
 */
package com.borland.primetime.viewer;

import java.awt.Dimension;
import java.awt.font.FontRenderContext;

import javax.swing.JLabel;

class StatusLabel extends JLabel {
  /**
   * Height stays 16 for every instance; only the width is computed.
   */
  Dimension size = new Dimension(10, 16);

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public Dimension getPreferredSize() {
    // Returns the shared Dimension itself, so the minimum and preferred sizes are the same object.
    return size;
  }

  StatusLabel(TextViewStatus statusBar, String text,
              final int align, int width,
              String[] constants) {
    super(text, align);

    FontRenderContext rc = new FontRenderContext(null, false, false);
    size.width = width;

    for (int i = 0; i < constants.length; i++) {
      String constant = constants[i];
      size.width = Math.max(size.width, (int)getFont().getStringBounds(constant, rc).
                            getWidth());
    }
    String OS = System.getProperty("os.name");
    // On Linux, 7 extra pixels are added after measuring.
    if (OS != null && OS.indexOf("Linux") != -1)
      size.width += 7;
  }
}
