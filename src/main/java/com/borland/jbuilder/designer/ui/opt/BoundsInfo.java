/*
 * Mutable holder of a location, a size, a flag and an index; they start as null, null, false and
 * zero.
 */
package com.borland.jbuilder.designer.ui.opt;

import java.awt.Dimension;
import java.awt.Point;

class BoundsInfo {
  Point location;
  Dimension size;
  boolean flag;
  int index;

  BoundsInfo() {
  }
}
