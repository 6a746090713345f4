/*
 * Routes the properties dialog's OK button to the dialog's applyAndClose method. The dialog is set
 * once at construction and never replaced.
 */
package com.borland.jbuilder.designer.dm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener
  implements ActionListener
{
  private final DmPropertiesDialog dialog;
  
  OkButtonListener(DmPropertiesDialog dialog)
  {
    this.dialog = dialog;
  }
  
  /**
   * Passes true to applyAndClose, where CancelButtonListener passes false.
   */
  public void actionPerformed(ActionEvent e)
  {
    this.dialog.applyAndClose(true);
  }
}
