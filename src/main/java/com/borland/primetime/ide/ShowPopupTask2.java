package com.borland.primetime.ide;

import java.awt.Point;

/**
 * Arranges tabs at the stored index and point. The point's coordinates are truncated to int.
 */
class ShowPopupTask2 implements Runnable {

  public void run() {

    TabMouseAdapter.getManager(owner).arrangeTabs(index,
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
