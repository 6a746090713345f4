/*
 * Wraps a selection change as a Runnable, so setting the controller's popup to a given index can
 * run later.
 */
package com.borland.primetime.insight.template;

class SelectIndexTask implements Runnable {

  private final PopupController controller;
  private final int index;
  SelectIndexTask(PopupController controller, int index) {
    this.controller = controller;
    this.index = index;
  }
  public void run() {
    PopupController.getPopup(controller).setSelectedIndex(index);
  }
}
