/*
 * Keeps one final reference to the panel given at construction and calls it on each action without
 * inspecting the event.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the panel's onDistinctChanged.
 */
class PanelColumnsDistinctListener implements ActionListener {

  private final PanelColumns panel;

  PanelColumnsDistinctListener(final PanelColumns panel) {
    this.panel = panel;
  }

  public void actionPerformed(final ActionEvent e) {

    panel.onDistinctChanged(e);
  }
}
