package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the panel's showAggregatesDialog, whatever the listener's name
 * suggests.
 */
class PanelColumnsAddListener implements ActionListener {

  private final PanelColumns panel;

  PanelColumnsAddListener(final PanelColumns panel) {
    this.panel = panel;
  }

  public void actionPerformed(final ActionEvent e) {

    panel.showAggregatesDialog(e);
  }
}
