package com.borland.jbuilder.designer.ui.opt;

import java.awt.Component;
import java.awt.Point;

/**
 * One component of a batch move, with where it goes and whether it shows there.
 */
public class MoveElement {
  Component component;
  Point location;
  /**
   * Used only when the batch move is asked to show.
   */
  boolean visible;

  public MoveElement(Component component, Point location, boolean visible) {
    this.component = component;
    this.location = location;
    this.visible = visible;
  }

  public Component getComponent() {
    return component;
  }

  public Point getLocation() {
    return location;
  }
}
