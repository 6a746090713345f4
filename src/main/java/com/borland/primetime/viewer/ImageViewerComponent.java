/*
 * Builds a viewer panel with an image canvas in a scroll pane at the center and a control row
 * along the south edge: scale caption, zoom slider, percent label, reset button and background
 * button. The canvas and the three listeners each receive this component, and its package-private
 * fields are open to them. setImage blocks until the image has loaded, then stores it and
 * repaints.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.util.Images;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;

/**
 *  Panel that shows an image together with a scale slider, a reset button and
 *  a background color button.
 */
public class ImageViewerComponent extends JPanel {

  JPanel imagePanel;
  JSlider scaleSlider;
  JLabel percentLabel;
  JLabel scaleLabel;
  float scale = 1.0f;
  Image image;


  public ImageViewerComponent() {
    // The 10 to 500 range and the value 100 given here are replaced a few lines below.
    scaleSlider = new JSlider(JSlider.HORIZONTAL, 10, 500, 100);
    percentLabel = new JLabel(ResourceStrings.resourceAt(17));
    scaleLabel = new JLabel(ResourceStrings.resourceAt(16));
    imagePanel = new ImageCanvas(this);

    // Order matters: lowering the minimum first keeps the range valid while the maximum is still
    // 500. setMaximum(8) then clamps the value from 100 down to 8, and setValue(1) sets the
    // starting position.
    scaleSlider.setMinimum(-7);
    scaleSlider.setMaximum(8);
    scaleSlider.setValue(1);
    scaleSlider.setMajorTickSpacing(1);
    scaleSlider.setSnapToTicks(true);
    scaleSlider.setPaintTicks(true);
    // The listener is added only after the range and value are set, so those setup changes never
    // reach it.
    scaleSlider.getModel().addChangeListener(new ZoomChangeListener(this));

    JButton resetButton = new JButton(ResourceStrings.resourceAt(51));
    resetButton.addActionListener(new ZoomResetListener(this));

    JButton bgColorButton = new JButton(ResourceStrings.resourceAt(0));
    bgColorButton.addActionListener(new BackgroundColorListener(this));

    JPanel panel = new JPanel(new GridBagLayout());
    // Columns 0 to 5 hold one control each. Only the slider in column 2 has weightx 1.0 and
    // horizontal fill, so it takes all the spare width.
    panel.add(scaleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 8), 0, 0));
    panel.add(new JLabel(ResourceStrings.resourceAt(52)), new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 4), 0, 0));
    panel.add(scaleSlider, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 6), 0, 0));
    panel.add(percentLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 8), 0, 0));
    panel.add(resetButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 8), 0, 0));
    panel.add(bgColorButton, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 4, 0), 0, 0));

    setLayout(new BorderLayout());
    add(new JScrollPane(imagePanel), BorderLayout.CENTER);
    add(panel, BorderLayout.SOUTH);
  }

  /**
   *  Sets the image, waiting until it is loaded before repainting.
   *
   *@param  image  the image to show
   */
  public void setImage(Image image) {
    Images.waitForImage(image);
    this.image = image;
    repaint();
  }

}
