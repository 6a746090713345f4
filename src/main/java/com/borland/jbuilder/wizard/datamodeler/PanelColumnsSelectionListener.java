/*
 * Forwards every list selection event to the columns panel's onSelectionChanged, including events
 * that are still adjusting.
 */
package com.borland.jbuilder.wizard.datamodeler;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PanelColumnsSelectionListener implements ListSelectionListener {

  private final PanelColumns panel;

  PanelColumnsSelectionListener(final PanelColumns panel) {
    this.panel = panel;
  }

  public void valueChanged(final ListSelectionEvent e) {

    panel.onSelectionChanged(e);
  }
}
