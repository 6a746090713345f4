package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class DeleteItemAction
  extends UpdateAction
{
  DeleteItemAction(String paramString1, char paramChar, String paramString2, Icon paramIcon)
  {
    super(paramString1, paramChar, paramString2, paramIcon);
  }
  
  public void update(Object paramObject)
  {
    // Enabled whenever the table has rows, even when no row is selected.
    setEnabled(((DmDataSetView)paramObject).tableModel.getRowCount() > 0);
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    ((DmDataSetView)paramActionEvent.getSource()).deleteItem();
  }
}
