package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * The border around an ActionToolBarPane.  Its insets depend on the pane's orientation.
 */
class ToolBarPaneBorder implements Border {
  private final ActionToolBarPane pane;
  Insets verticalInsets;
  Insets horizontalInsets;

  /**
   * Constructs a ToolBarPaneBorder around the specified pane.
   */
  ToolBarPaneBorder(ActionToolBarPane pane) {
    this.pane = pane;
    horizontalInsets = new Insets(0, 2, 0, 0);
    // The 2-pixel gap sits on the left when the pane is horizontal and on the top when it is
    // vertical. These shared Insets objects are returned directly, so a caller that changes them
    // changes every later result.
    verticalInsets = new Insets(2, 0, 0, 0);
  }

  /**
   * Paints the border for the specified component.
   *
   * @param c the component to paint a border for
   * @param g the graphics context
   * @param x the x coordinate
   * @param y the y coordinate
   * @param width the width
   * @param height the height
   */
  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    // no painting needed here
  }

  /**
   * Reports whether the border is opaque or not.  The border is never opaque.
   *
   * @return returns false
   */
  public boolean isBorderOpaque() {
    return false;
  }

  /**
   * Retrieves the insets of the border.
   *
   * @param c the component to return insets for
   * @return the insets of the border
   */
  public Insets getBorderInsets(Component c) {
    // Read on each call, so a change to pane.horizontal takes effect at the next layout without
    // rebuilding the border.
    return pane.horizontal ? horizontalInsets : verticalInsets;
  }
}
