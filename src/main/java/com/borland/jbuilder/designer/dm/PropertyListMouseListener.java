/*
 * Turns a click on the dialog's property list into a toggle of that entry's checked flag. The
 * pressed row is kept in the dialog's selected-row field between the press and release events.
 */
package com.borland.jbuilder.designer.dm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PropertyListMouseListener
  extends MouseAdapter
{
  private final DmPropertiesDialog dialog;
  
  PropertyListMouseListener(DmPropertiesDialog dialog)
  {
    this.dialog = dialog;
  }
  
  // Toggles the entry only when it is released over the same row it was pressed on.
  public void mouseReleased(MouseEvent e)
  {
    int i = DmPropertiesDialog.getPropertyList(this.dialog).locationToIndex(e.getPoint());
    if ((i != -1) && (i == DmPropertiesDialog.getSelectedRow(this.dialog)))
    {
      DmPropertiesDialog.getSelections(this.dialog)[i] = !DmPropertiesDialog.getSelections(this.dialog)[i];
      // Resetting to -1 stops a later release without a new press from toggling again.
      DmPropertiesDialog.setSelectedRow(this.dialog, -1);
      DmPropertiesDialog.getPropertyList(this.dialog).repaint();
    }
  }
  
  public void mousePressed(MouseEvent e)
  {
    // locationToIndex gives -1 only for an empty list, and mouseReleased rejects -1.
    DmPropertiesDialog.setSelectedRow(this.dialog, DmPropertiesDialog.getPropertyList(this.dialog).locationToIndex(e.getPoint()));
  }
}
