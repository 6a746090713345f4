/*
 * Action listener that empties the selection of the select-window dialog's list whenever it fires.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearSelectionListener implements ActionListener
{
  private final SelectWindowDialog dialog;
  public void actionPerformed(ActionEvent ev)
  {
    dialog.list.clearSelection();
  }

  ClearSelectionListener(SelectWindowDialog dialog)
  {
    this.dialog = dialog;
  }
}
