/*
 * Starts the applet when Start is pressed; updateRunState ignores the press if it is already
 * running.
 */
package com.borland.jbuilder.runtime.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartActionListener
    implements ActionListener {
  private final AppletTestbed owner;

  StartActionListener(AppletTestbed owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    AppletTestbed.setRunning(owner, true);
  }
}
