package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the panel's onRemoveSelectedClicked, whatever the listener's name
 * suggests.
 */
class PanelColumnsRenameListener implements ActionListener {

  private final PanelColumns panel;

  PanelColumnsRenameListener(final PanelColumns panel) {
    this.panel = panel;
  }

  public void actionPerformed(final ActionEvent e) {

    panel.onRemoveSelectedClicked(e);
  }
}
