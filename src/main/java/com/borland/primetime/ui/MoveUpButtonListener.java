package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the selected element up one place.
 */
class MoveUpButtonListener implements ActionListener {
  private final ListPanel panel;

  MoveUpButtonListener(ListPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    // -1 moves the element toward the start of the list.
    panel.moveSelectedListElement(-1);
  }
}
