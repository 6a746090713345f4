/*
 * Runnable that, when run, shows the context menu of the tree behind the given mouse listener at
 * the stored point.
 */
package com.borland.primetime.ide;

import java.awt.Point;

class OpenPopupTask implements Runnable {
  public void run() {
    NodeTreeMouseListener.getTree(owner).showContextMenu(point);
  }

  // **************************************************************************

  private final NodeTreeMouseListener owner;

  Point point;

  public OpenPopupTask(NodeTreeMouseListener owner, Point point) {
    this.owner = owner;
    this.point = point;
  }
}
