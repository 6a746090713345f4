/*
 * Runnable that, when run, asks the tree behind the given mouse listener to show its popup at the
 * stored point.
 */
package com.borland.primetime.ide;

import java.awt.Point;

class ShowPopupTask implements Runnable
{
  private final MessageTreeMouseListener owner;
  Point point;
  public void run()
  {
    MessageTreeMouseListener.getTree(owner).showPopup(point);
  }

  public ShowPopupTask(MessageTreeMouseListener owner, Point point)
  {
    this.owner = owner;
    this.point = point;
  }
}
