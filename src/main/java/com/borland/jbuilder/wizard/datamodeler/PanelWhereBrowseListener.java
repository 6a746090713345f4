package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the panel's onInsertOperatorAction, whatever the listener's name
 * suggests.
 */
class PanelWhereBrowseListener implements ActionListener {

  private final PanelWhere panel;

  PanelWhereBrowseListener(final PanelWhere panel) {
    this.panel = panel;
  }

  public void actionPerformed(final ActionEvent e) {

    panel.onInsertOperatorAction(e);
  }
}
