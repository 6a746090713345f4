package com.borland.primetime.ide;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SelectWindowOpenedListener extends WindowAdapter {

  private final SelectWindowDialog dialog;

  SelectWindowOpenedListener(SelectWindowDialog dialog) {
    this.dialog = dialog;
  }

  public void windowOpened(WindowEvent e) {
    // With no initial selection the list is rebuilt and OK starts disabled; with only one window,
    // OK stays disabled.
    if (dialog.selectedIndex == -1) {
      dialog.updateWindowList();
      dialog.okButton.setEnabled(false);
    } else {
      dialog.windowList.setSelectedIndex(dialog.selectedIndex);
      dialog.windowList.ensureIndexIsVisible(dialog.selectedIndex);
      if (dialog.windows.length == 1)
        dialog.okButton.setEnabled(false);
    }
  }
}
