/*
 * Marks every entry of the properties dialog as checked when its action fires, repainting the list
 * so the checks appear.
 */
package com.borland.jbuilder.designer.dm;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckAllListener
  implements ActionListener
{
  private final DmPropertiesDialog dialog;
  
  CheckAllListener(DmPropertiesDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    for (int i = 0; i < DmPropertiesDialog.getSelections(this.dialog).length; i++)
    {
      DmPropertiesDialog.getSelections(this.dialog)[i] = true;
      // The repaint is issued once per entry, so an empty selections array triggers no repaint.
      DmPropertiesDialog.getPropertyList(this.dialog).repaint();
    }
  }
}
