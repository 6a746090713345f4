/*
 * Action that asks the DmDataSetView source to insert an item. It is enabled whenever the view has
 * a designer node, so it also works on an empty table.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class InsertItemAction
  extends UpdateAction
{
  InsertItemAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
  }
  
  public void update(Object source)
  {
    // The source must be a DmDataSetView, or the cast throws.
    setEnabled(((DmDataSetView)source).designerNode != null);
  }
  
  public void actionPerformed(ActionEvent e)
  {
    ((DmDataSetView)e.getSource()).insertItem();
  }
}
