/*
 * Ends the testbed when Exit is pressed, through the shared shutdown path that stops and destroys
 * the applet before exiting.
 */
package com.borland.jbuilder.runtime.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitActionListener
    implements ActionListener {
  private final AppletTestbed owner;

  ExitActionListener(AppletTestbed owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    AppletTestbed.requestShutdown(owner);
  }
}
