/*
 * A JLabel whose preferred and minimum sizes are fixed at construction, with a height of 16. The
 * width is the larger of the width argument and the rendered width of the calibration string in
 * the label's font, plus 7 on Linux.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.Dimension;
import java.awt.font.FontRenderContext;

import javax.swing.JLabel;

class SizedLabel extends JLabel
{
  Dimension preferredSize = new Dimension(10, 16);

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  public Dimension getPreferredSize()
  {
    return this.preferredSize;
  }

  SizedLabel(EditorStatusPanel statusPanel, String label, int justification, int width, String[] calWidths)
  {
    super(label, justification);

    // Identity transform, no antialiasing and no fractional metrics, so widths are measured as
    // whole-pixel glyph advances.
    FontRenderContext frc = new FontRenderContext(null, false, false);

    this.preferredSize.width = width;

    // For example, if "99999" measures 40 pixels, lineLabel gets 40 instead of its minimum of 36.
    for (int ix = 0; ix < calWidths.length; ix++) {
      String cal = calWidths[ix];
      this.preferredSize.width = Math.max(width, (int)getFont().getStringBounds(cal, frc).getWidth());
    }
    String os = System.getProperty("os.name");

    // extra width on Linux
    if ((os != null) && (os.indexOf("Linux") != -1))
      this.preferredSize.width += 7;
  }
}
