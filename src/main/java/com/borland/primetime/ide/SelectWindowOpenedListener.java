/*
 * When the select-window dialog opens, this selects and scrolls to its preselected row. With no
 * preselection, it calls valueChanged with null and disables OK.
 */
package com.borland.primetime.ide;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SelectWindowOpenedListener extends WindowAdapter {

  private final SelectWindowDialog dialog;

  SelectWindowOpenedListener(SelectWindowDialog dialog) {
    this.dialog = dialog;
  }

  public void windowOpened(WindowEvent e) {
    if (dialog.selectedIndex == -1) {
      dialog.valueChanged(null);
      dialog.okButton.setEnabled(false);
    } else {
      dialog.list.setSelectedIndex(dialog.selectedIndex);
      dialog.list.ensureIndexIsVisible(dialog.selectedIndex);
      // With only one node listed, OK stays disabled even though a row is selected.
      if (dialog.nodes.length == 1)
        dialog.okButton.setEnabled(false);
    }
  }
}
