/*
 * Wraps a deferred call that, when run, activates the stored designer in the viewer through
 * activateDesignViewImpl.
 */
package com.borland.jbuilder.designer;

class ActivateDesignViewTask implements Runnable {
  Designer designer;
  private final DesignerViewer viewer;

  ActivateDesignViewTask(DesignerViewer viewer, Designer designer) {
    this.viewer = viewer;
    this.designer = designer;
  }

  public void run() {
    viewer.activateDesignViewImpl(designer);
  }

}
