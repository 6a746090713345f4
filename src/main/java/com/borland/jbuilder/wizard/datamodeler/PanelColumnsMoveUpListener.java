package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the panel's onDistinctChanged, whatever the listener's name suggests.
 */
class PanelColumnsMoveUpListener implements ActionListener {

  private final PanelColumns panel;

  PanelColumnsMoveUpListener(final PanelColumns panel) {
    this.panel = panel;
  }

  public void actionPerformed(final ActionEvent e) {

    panel.onDistinctChanged(e);
  }
}
