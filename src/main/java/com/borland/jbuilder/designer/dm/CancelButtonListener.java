package com.borland.jbuilder.designer.dm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener
  implements ActionListener
{
  private final DmPropertiesDialog dialog;
  
  CancelButtonListener(DmPropertiesDialog paramDmPropertiesDialog)
  {
    this.dialog = paramDmPropertiesDialog;
  }
  
  /**
   * Passes false to closeDialog, where OkButtonListener passes true.
   */
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    this.dialog.applyAndClose(false);
  }
}
