/*
 * Forwards each action event unchanged to the group-by panel's onRemove handler, keeping only the
 * panel reference.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PanelGroupByRemoveListener implements ActionListener {

  private final PanelGroupBy panel;

  PanelGroupByRemoveListener(final PanelGroupBy panel) {
    this.panel = panel;
  }

  public void actionPerformed(final ActionEvent e) {

    panel.onRemove(e);
  }
}
