package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edits the selected element.
 */
class EditButtonListener implements ActionListener {
  private final ListPanel panel;

  EditButtonListener(ListPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    // Only forwards. What happens with no selection is up to the ListPanel.
    panel.editSelectedListElement();
  }
}
