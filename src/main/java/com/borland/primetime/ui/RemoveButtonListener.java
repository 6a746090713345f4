package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Removes the selected elements.
 */
class RemoveButtonListener implements ActionListener {
  private final ListPanel panel;

  RemoveButtonListener(ListPanel panel) {
    this.panel = panel;
  }

  /**
   * The event itself is ignored; whatever the panel has selected when the button fires is removed.
   */
  public void actionPerformed(ActionEvent e) {
    panel.removeSelectedListElements();
  }
}
