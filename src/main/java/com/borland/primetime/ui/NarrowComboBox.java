package com.borland.primetime.ui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A combo box that does not ask for the width of its longest item, so it does not widen the
 * dialog it is in; its popup is still as wide as the items need.
 */
public class NarrowComboBox extends JComboBox {
  public NarrowComboBox() {
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    // The width is capped at 60 pixels; the height is as computed.
    size.width = Math.min(size.width, 60);
    return size;
  }

  public Dimension getMinimumSize() {
    // Same as preferred, so layouts that honor the minimum do not widen it either.
    return getPreferredSize();
  }
}
