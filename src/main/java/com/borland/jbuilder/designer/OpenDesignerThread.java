/*
 * A background thread that runs the viewer's openImpl with the flag given at construction.
 */
package com.borland.jbuilder.designer;

class OpenDesignerThread extends Thread {
  boolean openFlag;
  private final DesignerViewer viewer;

  public void run() {
    viewer.openImpl(openFlag);
  }

  OpenDesignerThread(DesignerViewer viewer, boolean openFlag) {
    this.viewer = viewer;
    this.openFlag = openFlag;
  }

}
