/*
 * Turns the zoom slider value into the viewer's scale, updates the percentage label, and lays out
 * and repaints the viewer.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.util.Strings;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ZoomChangeListener
  implements ChangeListener
{
  private final ImageViewerComponent viewer;

  ZoomChangeListener(ImageViewerComponent viewer)
  {
    this.viewer = viewer;
  }

  public void stateChanged(ChangeEvent e)
  {
    int i = this.viewer.scaleSlider.getValue();
    // Example: slider 3 gives scale 3.0 (300%), slider 0 gives 1.0, and slider -2 gives 1/3, shown
    // as 33%.
    if (i > 0)
    {
      this.viewer.scale = 1.0F * i;
    }
    else
    {
      // non-positive slider values zoom out
      this.viewer.scale = 1.0F / (1 - i);
    }

    this.viewer.percentLabel.setText(Strings.format(ResourceStrings.resourceAt(53), new Integer((int)(100 * this.viewer.scale))));
    // Invalidating the panel makes validate use its preferred size for the new scale.
    this.viewer.imagePanel.invalidate();
    this.viewer.validate();
    this.viewer.repaint();
  }
}
