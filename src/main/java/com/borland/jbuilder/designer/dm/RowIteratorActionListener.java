package com.borland.jbuilder.designer.dm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RowIteratorActionListener
  implements ActionListener
{
  private final RowIteratorDialog dialog;
  
  RowIteratorActionListener(RowIteratorDialog paramRowIteratorDialog)
  {
    this.dialog = paramRowIteratorDialog;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    // Passes the event unchanged to the dialog's browseClass.
    this.dialog.browseClass(paramActionEvent);
  }
}
