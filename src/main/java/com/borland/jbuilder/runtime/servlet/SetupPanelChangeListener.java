/*
 * Passes every change event to the Tomcat setup panel by asking it to synchronize its list.
 */
package com.borland.jbuilder.runtime.servlet;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SetupPanelChangeListener implements ChangeListener {
  private final Tomcat31SetupPanel setupPanel;
  
  public void stateChanged(ChangeEvent e) {
    this.setupPanel.synchronizeList();
  }
  
  SetupPanelChangeListener(Tomcat31SetupPanel panel) {
    this.setupPanel = panel;
  }
}
