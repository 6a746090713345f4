/*
 * Button listener that clears the select-window dialog's list selection and then resets the
 * dialog's selection state through its static helper.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectWindowClearListener implements ActionListener {

  private final SelectWindowDialog dialog;

  SelectWindowClearListener(SelectWindowDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    dialog.list.clearSelection();
    SelectWindowDialog.clearSelectionState(dialog);
  }
}
