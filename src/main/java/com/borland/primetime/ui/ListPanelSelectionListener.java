package com.borland.primetime.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list selection listener that forwards selection events of the list to the list panel
 * <p/>
 */
class ListPanelSelectionListener implements ListSelectionListener {
  private final ListPanel panel;

  ListPanelSelectionListener(final ListPanel panel) {
    this.panel = panel;
  }

  /*
   * Called when the selection of the list changes; lets the list panel
   * react to the new selection
   */
  public void valueChanged(final ListSelectionEvent e) {
    // Every selection change is handled by onListChanged, the same method the data listener calls.
    ListPanel.onListChanged(panel);
  }

}
