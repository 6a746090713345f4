package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener despite its name; routes the event to the panel's onAddSelectedFields.
 */
class PanelColumnsKeyListener implements ActionListener {

  private final PanelColumns panel;

  PanelColumnsKeyListener(final PanelColumns panel) {
    this.panel = panel;
  }

  public void actionPerformed(final ActionEvent e) {

    panel.onAddSelectedFields(e);
  }
}
