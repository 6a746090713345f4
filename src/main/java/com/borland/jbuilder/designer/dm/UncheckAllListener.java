/*
 * Clears the checked flag of every entry in the properties dialog when its action fires,
 * repainting the list so the change appears.
 */
package com.borland.jbuilder.designer.dm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UncheckAllListener
  implements ActionListener
{
  private final DmPropertiesDialog dialog;
  
  UncheckAllListener(DmPropertiesDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    for (int i = 0; i < DmPropertiesDialog.getSelections(this.dialog).length; i++)
    {
      DmPropertiesDialog.getSelections(this.dialog)[i] = false;
      // The repaint is issued once per entry, so an empty selections array triggers no repaint.
      DmPropertiesDialog.getPropertyList(this.dialog).repaint();
    }
  }
}
