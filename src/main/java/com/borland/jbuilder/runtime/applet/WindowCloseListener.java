/*
 * Closing the testbed window runs the same stop, destroy and exit path as the Exit button.
 */
package com.borland.jbuilder.runtime.applet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener
    extends WindowAdapter {
  private final AppletTestbed owner;

  WindowCloseListener(AppletTestbed owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    AppletTestbed.requestShutdown(owner);
  }
}
