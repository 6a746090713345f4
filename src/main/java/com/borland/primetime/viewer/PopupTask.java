/*
 * Runnable that shows a text view's popup menu at a stored point when run.
 */
package com.borland.primetime.viewer;

import java.awt.Point;

class PopupTask implements Runnable {
  private final TextView view;
  Point point;

  public void run() {
    view.showPopup(point);
  }

  public PopupTask(TextView view, Point point) {
    this.view = view;
    this.point = point;
  }
}
