/*
 * Panel sized to fit "99999:9999" in the Label.font, the widest line:column text the status panel
 * shows. The size is computed on the first size query and cached in size, where a width of zero
 * means not yet computed. The width is at least 71 and the height at least 10, with 21 more pixels
 * of width on Linux.
 */
package com.borland.primetime.teamdev.frontend;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import javax.swing.JPanel;
import javax.swing.UIManager;

class SizingPanel extends JPanel
{
  Dimension size = new Dimension(0, 0);

  public Dimension getMinimumSize()
  {
    return computeSize();
  }

  public Dimension getPreferredSize()
  {
    return computeSize();
  }

  private Dimension computeSize() {
    // Computed only once, so a later change to Label.font does not resize the panel.
    if (this.size.width == 0) {
      FontRenderContext frc = new FontRenderContext(null, false, false);

      String cal = "99999:9999";

      Font calFont = UIManager.getFont("Label.font");
      LineMetrics lm = calFont.getLineMetrics(cal, 0, cal.length(), frc);

      this.size.width = Math.max(71, (int)calFont.getStringBounds(cal, frc).getWidth());

      this.size.height = Math.max(10, (int)lm.getHeight());

      String os = System.getProperty("os.name");

      // extra width on Linux
      if ((os != null) && (os.indexOf("Linux") != -1)) {
        this.size.width += 21;
      }
    }

    // Returns the cached Dimension itself, so a caller that modifies it changes the panel's size
    // for every later query.
    return this.size;
  }

  SizingPanel(EditorStatusPanel statusPanel)
  {
  }
}
