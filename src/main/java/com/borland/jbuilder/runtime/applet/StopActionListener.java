/*
 * Stops the applet when Stop is pressed; updateRunState ignores the press if it is already
 * stopped.
 */
package com.borland.jbuilder.runtime.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopActionListener
    implements ActionListener {
  private final AppletTestbed owner;

  StopActionListener(AppletTestbed owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    AppletTestbed.setRunning(owner, false);
  }
}
