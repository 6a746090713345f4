package com.borland.primetime.ui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field that does not ask for the width of its text: a long value does not widen the
 * dialog it is in; the layout gives it its width.
 */
public class NarrowTextField extends JTextField {
  public NarrowTextField() {
  }

  public NarrowTextField(String text) {
    super(text);
  }

  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    // At most 20 pixels wider than the minimum. A minimum of 4 gives a preferred width of at most
    // 24.
    size.width = Math.min(size.width, getMinimumSize().width + 20);
    return size;
  }
}
