// Stands in for the maker's com.borland.jbcl.layout.XYLayout (library not available):
// a LayoutManager2 that places each component at the x, y, width and height of its
// XYConstraints (a size below 1 takes the preferred size); the container's preferred size covers
// every component, or is the layout's own width and height when those are above 0.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Hashtable;

public class XYLayout implements LayoutManager2, Serializable {
  int width;
  int height;
  transient Hashtable info = new Hashtable();
  static final XYConstraints defaultConstraints = new XYConstraints();

  public XYLayout() {
  }

  public XYLayout(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() { return width; }
  public void setWidth(int width) { this.width = width; }
  public int getHeight() { return height; }
  public void setHeight(int height) { this.height = height; }

  public String toString() {
    return "XYLayout[width=" + width + ",height=" + height + "]";
  }

  public void addLayoutComponent(String name, Component component) {
  }

  public void removeLayoutComponent(Component component) {
    info.remove(component);
  }

  public void addLayoutComponent(Component component, Object constraints) {
    if (constraints instanceof XYConstraints) {
      info.put(component, constraints);
    }
  }

  public XYConstraints getConstraints(Component component) {
    XYConstraints c = (XYConstraints) info.get(component);
    return c != null ? c : defaultConstraints;
  }

  public void setConstraints(Component component, XYConstraints constraints) {
    info.put(component, constraints);
  }

  public Dimension preferredLayoutSize(Container target) {
    return getLayoutSize(target, true);
  }

  public Dimension minimumLayoutSize(Container target) {
    return getLayoutSize(target, false);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }

  public void layoutContainer(Container target) {
    Insets insets = target.getInsets();
    int count = target.getComponentCount();
    for (int i = 0; i < count; i++) {
      Component component = target.getComponent(i);
      if (component.isVisible()) {
        Rectangle r = getComponentBounds(component, true);
        component.setBounds(insets.left + r.x, insets.top + r.y, r.width, r.height);
      }
    }
  }

  Rectangle getComponentBounds(Component component, boolean doPreferred) {
    XYConstraints constraints = getConstraints(component);
    Rectangle r = new Rectangle(constraints.x, constraints.y, constraints.width, constraints.height);
    if (r.width <= 0 || r.height <= 0) {
      Dimension d = doPreferred ? component.getPreferredSize() : component.getMinimumSize();
      if (r.width <= 0) {
        r.width = d.width;
      }
      if (r.height <= 0) {
        r.height = d.height;
      }
    }
    return r;
  }

  Dimension getLayoutSize(Container target, boolean doPreferred) {
    Dimension dim = new Dimension(0, 0);
    if (width <= 0 || height <= 0) {
      int count = target.getComponentCount();
      for (int i = 0; i < count; i++) {
        Component component = target.getComponent(i);
        if (component.isVisible()) {
          Rectangle r = getComponentBounds(component, doPreferred);
          dim.width = Math.max(dim.width, r.x + r.width);
          dim.height = Math.max(dim.height, r.y + r.height);
        }
      }
    }
    if (width > 0) {
      dim.width = width;
    }
    if (height > 0) {
      dim.height = height;
    }
    Insets insets = target.getInsets();
    dim.width += insets.left + insets.right;
    dim.height += insets.top + insets.bottom;
    return dim;
  }
}
