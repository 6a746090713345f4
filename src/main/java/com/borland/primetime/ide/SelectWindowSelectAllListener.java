/*
 * Forwards each action event to the dialog's selectAll without looking at the event itself.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Selects every window in the select-window dialog's list.
 */
class SelectWindowSelectAllListener implements ActionListener
{
  private final SelectWindowDialog dialog;
  public void actionPerformed(ActionEvent ev)
  {
    dialog.selectAll();
  }

  SelectWindowSelectAllListener(SelectWindowDialog dialog)
  {
    this.dialog = dialog;
  }
}
