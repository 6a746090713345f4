package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Asks for a new element and adds it.
 */
class AddButtonListener implements ActionListener {
  private final ListPanel panel;

  AddButtonListener(ListPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    // The panel both asks for the element and adds it.
    panel.addListElement();
  }
}
