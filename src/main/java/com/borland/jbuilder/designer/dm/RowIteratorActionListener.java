/*
 * Passes each action event, unchanged, to the row iterator dialog's browseClass method. The dialog
 * is fixed at construction.
 */
package com.borland.jbuilder.designer.dm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RowIteratorActionListener
  implements ActionListener
{
  private final RowIteratorDialog dialog;
  
  RowIteratorActionListener(RowIteratorDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    this.dialog.browseClass(e);
  }
}
