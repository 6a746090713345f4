/*
 * Forwards each action event unchanged to the panel's executeQuery handler and keeps no state.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunQueryListener implements ActionListener {
  private final PanelTest panel;

  RunQueryListener(PanelTest panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    this.panel.executeQuery(e);
  }
}
