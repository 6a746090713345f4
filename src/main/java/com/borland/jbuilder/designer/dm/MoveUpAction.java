/*
 * Action that moves the view's selected row up. It is enabled only when a row below the first is
 * selected.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class MoveUpAction
  extends UpdateAction
{
  MoveUpAction(String shortText, char mnemonic, String longText, Icon smallIcon)
  {
    super(shortText, mnemonic, longText, smallIcon);
  }
  
  public void update(Object source)
  {
    // Row 0, or no selection (-1), disables it.
    setEnabled(((DmDataSetView)source).table.getSelectedRow() > 0);
  }
  
  public void actionPerformed(ActionEvent e)
  {
    ((DmDataSetView)e.getSource()).moveUp();
  }
}
