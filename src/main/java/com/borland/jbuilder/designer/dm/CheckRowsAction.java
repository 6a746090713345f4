package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class CheckRowsAction
  extends UpdateAction
{
  CheckRowsAction(String paramString1, char paramChar, String paramString2, Icon paramIcon)
  {
    super(paramString1, paramChar, paramString2, paramIcon);
  }
  
  public void update(Object paramObject)
  {
    // Enabled only when the table has at least one row, whether or not a row is selected.
    setEnabled(((DmDataSetView)paramObject).tableModel.getRowCount() > 0);
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    ((DmDataSetView)paramActionEvent.getSource()).checkRows();
  }
}
