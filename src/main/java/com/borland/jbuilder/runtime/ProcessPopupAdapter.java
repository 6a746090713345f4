/*
 * Stops the tab's running process when a mouse event is the platform's popup trigger. Pressed,
 * released and clicked events are all checked because platforms differ on which of them raises the
 * trigger.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProcessPopupAdapter extends MouseAdapter {
  private final RunProcessTab tab;

  ProcessPopupAdapter(RunProcessTab tab) {
    this.tab = tab;
  }

  public void mouseReleased(MouseEvent e) {
    test(e);
  }

  public void mousePressed(MouseEvent e) {
    test(e);
  }

  public void mouseClicked(MouseEvent e) {
    test(e);
  }

  public void test(MouseEvent e) {
    if (e.isPopupTrigger())
      RunProcessTab.getProcess(tab).stop();
  }
}
