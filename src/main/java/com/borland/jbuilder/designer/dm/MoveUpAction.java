package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class MoveUpAction
  extends UpdateAction
{
  MoveUpAction(String paramString1, char paramChar, String paramString2, Icon paramIcon)
  {
    super(paramString1, paramChar, paramString2, paramIcon);
  }
  
  public void update(Object paramObject)
  {
    // Enabled only when a row below the first is selected; no selection (-1) and row 0 disable it.
    setEnabled(((DmDataSetView)paramObject).table.getSelectedRow() > 0);
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    ((DmDataSetView)paramActionEvent.getSource()).moveUp();
  }
}
