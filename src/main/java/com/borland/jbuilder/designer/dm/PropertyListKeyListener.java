/*
 * Toggles the checked flag of the property list's selected entry when space is typed, then
 * repaints the list.
 */
package com.borland.jbuilder.designer.dm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PropertyListKeyListener
  extends KeyAdapter
{
  private final DmPropertiesDialog dialog;
  
  PropertyListKeyListener(DmPropertiesDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void keyTyped(KeyEvent e)
  {
    if (e.getKeyChar() == ' ')
    {
      int i = DmPropertiesDialog.getPropertyList(this.dialog).getSelectedIndex();
      // With no selection the index is -1 and the key is ignored.
      if (i != -1)
      {
        DmPropertiesDialog.getSelections(this.dialog)[i] = !DmPropertiesDialog.getSelections(this.dialog)[i];
        DmPropertiesDialog.getPropertyList(this.dialog).repaint();
      }
    }
  }
}
