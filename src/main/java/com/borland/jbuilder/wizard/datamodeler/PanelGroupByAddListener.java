/*
 * Forwards each action event unchanged to the group-by panel's onAdd handler, keeping only the
 * panel reference.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelGroupByAddListener implements ActionListener {

  private final PanelGroupBy panel;

  PanelGroupByAddListener(final PanelGroupBy panel) {
    this.panel = panel;
  }

  public void actionPerformed(final ActionEvent e) {

    panel.onAdd(e);
  }
}
