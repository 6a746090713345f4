/*
 * Opens an information dialog for the tested applet on each Info press and disposes of it once
 * show returns.
 */
package com.borland.jbuilder.runtime.applet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InfoActionListener
    implements ActionListener {
  private final AppletTestbed owner;

  InfoActionListener(AppletTestbed owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    AppletInfoDialog infoDialog = new AppletInfoDialog(AppletTestbed.getTestedApplet(owner));
    infoDialog.show();
    infoDialog.dispose();
  }
}
