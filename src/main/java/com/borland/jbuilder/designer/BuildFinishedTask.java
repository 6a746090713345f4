/*
 * A Runnable that, when run, calls buildFinished on each DesignerViewer held in the manager's
 * viewers list, re-reading the list size on every pass.
 */
package com.borland.jbuilder.designer;

class BuildFinishedTask
    implements Runnable {
  private final DesignerManager manager;

  BuildFinishedTask(DesignerManager manager) {
    this.manager = manager;
  }

  public void run() {
    for (int i = 0; i < manager.viewers.size(); i++) {
      ( (DesignerViewer) manager.viewers.get(i)).buildFinished();
    }
  }
}
