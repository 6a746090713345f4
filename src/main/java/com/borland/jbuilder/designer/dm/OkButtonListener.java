package com.borland.jbuilder.designer.dm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener
  implements ActionListener
{
  private final DmPropertiesDialog dialog;
  
  OkButtonListener(DmPropertiesDialog paramDmPropertiesDialog)
  {
    this.dialog = paramDmPropertiesDialog;
  }
  
  /**
   * Passes true to closeDialog, where CancelButtonListener passes false.
   */
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    this.dialog.applyAndClose(true);
  }
}
