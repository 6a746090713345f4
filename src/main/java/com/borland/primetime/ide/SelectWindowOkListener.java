package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Confirms the select-window dialog.
 */
class SelectWindowOkListener implements ActionListener
{
  private final SelectWindowDialog dialog;
  public void actionPerformed(ActionEvent ev)
  {
    dialog.selectAll();
  }

  SelectWindowOkListener(SelectWindowDialog dialog)
  {
    this.dialog = dialog;
  }
}
