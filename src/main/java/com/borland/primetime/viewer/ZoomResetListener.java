/*
 * Resets zoom by setting the slider to 1, which ZoomChangeListener maps to scale 1.0, shown as
 * 100%.
 */
package com.borland.primetime.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomResetListener
  implements ActionListener
{
  private final ImageViewerComponent viewer;

  ZoomResetListener(ImageViewerComponent viewer)
  {
    this.viewer = viewer;
  }

  public void actionPerformed(ActionEvent e)
  {
    this.viewer.scaleSlider.setValue(1);
  }
}
