/*
 * Action that asks the DmDataSetView source to delete an item. It is enabled only while that
 * view's table model reports at least one row.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class DeleteItemAction
  extends UpdateAction
{
  DeleteItemAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
  }
  
  public void update(Object source)
  {
    // The source must be a DmDataSetView, or the cast throws.
    setEnabled(((DmDataSetView)source).tableModel.getRowCount() > 0);
  }
  
  public void actionPerformed(ActionEvent e)
  {
    ((DmDataSetView)e.getSource()).deleteItem();
  }
}
