/*
 * Lets the user pick a new background colour for the image viewer's panel from a colour chooser
 * dialog that opens on the current colour.
 */
package com.borland.primetime.viewer;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

class BackgroundColorListener
  implements ActionListener
{
  private final ImageViewerComponent viewer;

  BackgroundColorListener(ImageViewerComponent viewer)
  {
    this.viewer = viewer;
  }

  public void actionPerformed(ActionEvent e)
  {
    Color current = this.viewer.imagePanel.getBackground();
    Color chosen = JColorChooser.showDialog(this.viewer, ResourceStrings.resourceAt(65), current);
    // A cancelled dialog returns null, and choosing the same colour changes nothing, so the panel
    // is repainted only on a real change.
    if ((chosen != null) && (!chosen.equals(current)))
    {
      this.viewer.imagePanel.setBackground(chosen);
      this.viewer.imagePanel.repaint();
    }
  }
}
