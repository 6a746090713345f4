package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds a copy of the selected element.
 */
class CopyButtonListener implements ActionListener {
  private final ListPanel panel;

  CopyButtonListener(ListPanel panel) {
    this.panel = panel;
  }

  /**
   * Only forwards. What happens with no selection is up to the ListPanel.
   */
  public void actionPerformed(ActionEvent e) {
    panel.copySelectedListElement();
  }
}
