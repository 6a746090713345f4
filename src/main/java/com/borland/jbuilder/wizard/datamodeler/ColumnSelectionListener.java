/*
 * Forwards each list selection event unchanged to the panel's onColumnSelectionChanged handler and
 * keeps no state beyond the panel.
 */
package com.borland.jbuilder.wizard.datamodeler;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ColumnSelectionListener implements ListSelectionListener {
  private final PanelWhere panel;

  ColumnSelectionListener(PanelWhere panel) {
    this.panel = panel;
  }

  public void valueChanged(ListSelectionEvent e) {
    this.panel.onColumnSelectionChanged(e);
  }
}
