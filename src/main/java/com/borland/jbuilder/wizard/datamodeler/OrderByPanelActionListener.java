/*
 * Forwards each action event unchanged to the order-by panel's handleAction, keeping only the
 * panel reference.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrderByPanelActionListener implements ActionListener {
  private final PanelOrderBy panel;

  OrderByPanelActionListener(PanelOrderBy panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.handleAction(e);
  }
}
