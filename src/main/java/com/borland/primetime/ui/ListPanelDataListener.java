package com.borland.primetime.ui;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A list data listener forwards additions, changes, and deletions to the list panel
 * <p/>
 */
class ListPanelDataListener implements ListDataListener {
  private final ListPanel panel;

  ListPanelDataListener(final ListPanel panel) {
    this.panel = panel;
  }

  public void contentsChanged(final ListDataEvent e) {
    // Every kind of data change, whether a change, a removal or an addition, is handled by the
    // same onListChanged call.
    ListPanel.onListChanged(panel);
  }

  public void intervalRemoved(final ListDataEvent e) {
    ListPanel.onListChanged(panel);
  }

  public void intervalAdded(final ListDataEvent e) {
    ListPanel.onListChanged(panel);
  }

}
