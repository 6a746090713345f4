package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the panel's onInsertParameterAction, whatever the listener's name
 * suggests.
 */
class PanelWhereClearListener implements ActionListener {

  private final PanelWhere panel;

  PanelWhereClearListener(final PanelWhere panel) {
    this.panel = panel;
  }

  public void actionPerformed(final ActionEvent e) {

    panel.onInsertParameterAction(e);
  }
}
