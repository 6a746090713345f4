package com.borland.primetime.ui;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * A label that does not ask for the width of its text (a long text is cut), so it does not widen
 * the dialog it is in.
 */
public class NarrowLabel extends JLabel {
  public NarrowLabel() {
  }

  public NarrowLabel(String text) {
    super(text);
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    // Caps the width at 20 pixels. A layout that gives more room still shows more of the text.
    size.width = Math.min(size.width, 20);
    return size;
  }

  public Dimension getMinimumSize() {
    // Same as preferred, so a layout honoring minimum sizes does not widen it.
    return getPreferredSize();
  }
}
