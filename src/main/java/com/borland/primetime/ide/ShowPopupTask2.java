package com.borland.primetime.ide;

import java.awt.Point;

/**
 * Shows the tab context menu for the stored index at the stored point. The point's coordinates are
 * truncated to int.
 */
class ShowPopupTask2 implements Runnable {

  public void run() {

    TabMouseAdapter.getManager(owner).showTabContextMenu(index,
                                  (int) point.getX(), (int) point.getY());
  }

  // ***********************************************************************

  private final TabMouseAdapter owner;
  Point point;
  int index;

  public ShowPopupTask2(TabMouseAdapter owner, int index, Point point) {
    this.owner = owner;
    this.index = index;
    this.point = point;
  }
}
