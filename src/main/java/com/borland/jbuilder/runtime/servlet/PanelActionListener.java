/*
 * Forwards the browse button's action events to the owning TomcatLoggerSetupPanel by calling its
 * onBrowseClicked handler with the same event.
 */
package com.borland.jbuilder.runtime.servlet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelActionListener implements ActionListener {
  private final TomcatLoggerSetupPanel panel;

  PanelActionListener(TomcatLoggerSetupPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent event) {
    panel.onBrowseClicked(event);
  }
}
