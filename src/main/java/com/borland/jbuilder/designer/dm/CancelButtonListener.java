/*
 * Routes the properties dialog's cancel button to the dialog's applyAndClose method. The dialog is
 * set once at construction and never replaced.
 */
package com.borland.jbuilder.designer.dm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener
  implements ActionListener
{
  private final DmPropertiesDialog dialog;
  
  CancelButtonListener(DmPropertiesDialog dialog)
  {
    this.dialog = dialog;
  }
  
  /**
   * Passes false to applyAndClose, where OkButtonListener passes true.
   */
  public void actionPerformed(ActionEvent e)
  {
    this.dialog.applyAndClose(false);
  }
}
