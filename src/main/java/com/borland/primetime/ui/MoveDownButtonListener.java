package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the selected element down one place.
 */
class MoveDownButtonListener implements ActionListener {
  private final ListPanel panel;

  MoveDownButtonListener(ListPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    // +1 moves the element toward the end of the list.
    panel.moveSelectedListElement(1);
  }
}
