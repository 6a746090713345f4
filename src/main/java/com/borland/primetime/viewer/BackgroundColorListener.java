package com.borland.primetime.viewer;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

class BackgroundColorListener
  implements ActionListener
{
  private final ImageViewerComponent viewer;

  BackgroundColorListener(ImageViewerComponent paramImageViewerComponent)
  {
    this.viewer = paramImageViewerComponent;
  }

  public void actionPerformed(ActionEvent paramActionEvent)
  {
    Color localColor = this.viewer.imagePanel.getBackground();
    Color localColor2 = JColorChooser.showDialog(this.viewer, ResourceStrings.resourceAt(65), localColor);
    // A cancelled dialog returns null and an unchanged colour needs no repaint, so both are
    // skipped.
    if ((localColor2 != null) && (!localColor2.equals(localColor)))
    {
      this.viewer.imagePanel.setBackground(localColor2);
      this.viewer.imagePanel.repaint();
    }
  }
}
