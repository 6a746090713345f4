/*
 * Mouse listener that runs the dialog's selectAndClose on a double press.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SelectWindowDoubleClickListener extends MouseAdapter
{
  private final SelectWindowDialog dialog;
  public void mousePressed(MouseEvent ev)
  {
    // Only a click count of exactly 2 matches, so single presses and the third press of a triple
    // click are ignored.
    if (ev.getClickCount() == 2)
    {
      SelectWindowDialog.selectAndClose(dialog);
    }
  }

  SelectWindowDoubleClickListener(SelectWindowDialog dialog)
  {
    this.dialog = dialog;
  }
}
