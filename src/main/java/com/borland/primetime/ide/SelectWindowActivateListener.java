/*
 * Listener that runs the dialog's static selectAndClose helper when it fires, the same step a
 * double click on the list takes.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectWindowActivateListener implements ActionListener
{
  private final SelectWindowDialog dialog;
  public void actionPerformed(ActionEvent ev)
  {
    SelectWindowDialog.selectAndClose(dialog);
  }

  SelectWindowActivateListener(SelectWindowDialog dialog)
  {
    this.dialog = dialog;
  }
}
