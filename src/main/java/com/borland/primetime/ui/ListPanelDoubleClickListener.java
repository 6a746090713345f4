package com.borland.primetime.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A mouse listener class for double clicks on the list selection list panel
 * <p/>
 */
class ListPanelDoubleClickListener extends MouseAdapter {
  private final ListPanel panel;

  /**
   * Construct a mouse listener for the list panel
   *
   * @param panel The list panel to get mouse press events from
   */
  ListPanelDoubleClickListener(final ListPanel panel) {
    this.panel = panel;
  }

  /**
   * Handle "mouse clicked" events
   *
   * @param e The mouse event that happened
   */
  public void mouseClicked(final MouseEvent e) {
    // Only a click count of exactly two counts as a double click; later clicks in the same burst
    // (three, four) are ignored.
    if (e.getClickCount() == 2) {
      ListPanel.onListDoubleClicked(panel);
    }
  }

}
