/*
 * Keeps one final reference to the where panel given at construction and calls it on each action
 * without inspecting the event.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the action event to the panel's onInsertColumnAction.
 */
class PanelWhereInsertColumnListener implements ActionListener {

  private final PanelWhere panel;

  PanelWhereInsertColumnListener(final PanelWhere panel) {
    this.panel = panel;
  }

  public void actionPerformed(final ActionEvent e) {

    panel.onInsertColumnAction(e);
  }
}
