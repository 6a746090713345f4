// Stands in for the maker's com.borland.jbcl.layout.XYConstraints (library not available):
// the position and size of one component in an XYLayout; a width or height below 1 means
// "use the component's preferred size".
package com.borland.jbcl.layout;

import java.io.Serializable;

public class XYConstraints implements Cloneable, Serializable {
  int x;
  int y;
  int width;
  int height;

  public XYConstraints() {
    this(0, 0, 0, 0);
  }

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public int getX() { return x; }
  public void setX(int x) { this.x = x; }
  public int getY() { return y; }
  public void setY(int y) { this.y = y; }
  public int getWidth() { return width; }
  public void setWidth(int width) { this.width = width; }
  public int getHeight() { return height; }
  public void setHeight(int height) { this.height = height; }

  public int hashCode() {
    return x ^ (y * 37) ^ (width * 43) ^ (height * 47);
  }

  public boolean equals(Object that) {
    if (!(that instanceof XYConstraints)) {
      return false;
    }
    XYConstraints other = (XYConstraints) that;
    return other.x == x && other.y == y && other.width == width && other.height == height;
  }

  public Object clone() {
    return new XYConstraints(x, y, width, height);
  }

  public String toString() {
    return "XYConstraints[" + x + "," + y + "," + width + "," + height + "]";
  }
}
